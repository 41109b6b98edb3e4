package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.AgentList;
import com.xj.anylogic.engine.AnyLogicInternalCodegenAPI;
import com.xj.anylogic.engine.Engine;

/**
 * NetworkAttach block: attaches the entity's seized network units to it, so they travel with it.
 * Declared only: its behaviour is asked for by issue 6 (network).
 */
public class NetworkAttach<T extends Entity> extends Agent {

	@AnyLogicInternalCodegenAPI public boolean _attachAll_DefaultValue_xjal() { NetworkAttach self = this;
		return false;
	}

	/**
	 * If true, all the units the entity holds are attached, otherwise those of resources(entity)
	 */
	public boolean attachAll;

	@Override
	public void setParametersToDefaultValues() {
		super.setParametersToDefaultValues();
		attachAll = _attachAll_DefaultValue_xjal();
	}

	/**
	 * The pools whose units held by the entity are attached
	 */
	public NetworkResourcePool[] resources(T entity) {
		throw new UnsupportedOperationException("issue 6: network");
	}

	/**
	 * Executes as the entity leaves
	 */
	public void onExit(T entity) {
		throw new UnsupportedOperationException("issue 6: network");
	}

	public InPort in = new InPort(this);
	public OutPortPush out = new OutPortPush(this);

	@SuppressWarnings({"unchecked","rawtypes"})
	public NetworkAttach(Engine engine, Agent owner, AgentList<? extends NetworkAttach> collection) {
		super(engine, owner, (AgentList) collection);
	}

	public NetworkAttach() {
	}

	private static final long serialVersionUID = 1L;
}
