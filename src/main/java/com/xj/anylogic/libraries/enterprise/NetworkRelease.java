package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.AgentList;
import com.xj.anylogic.engine.AnyLogicInternalCodegenAPI;
import com.xj.anylogic.engine.Engine;

/**
 * NetworkRelease block: releases the entity's seized network units back to their pools.
 * Declared only: its behaviour is asked for by issue 7 (storage).
 */
public class NetworkRelease<T extends Entity> extends Agent {

	@AnyLogicInternalCodegenAPI public boolean _releaseAll_DefaultValue_xjal() { NetworkRelease self = this;
		return false;
	}

	/**
	 * If true, all the units the entity holds are released, otherwise those of resources(entity)
	 */
	public boolean releaseAll;

	/**
	 * If true, released moving units go home
	 */
	public boolean movingGoHome;

	public void set_movingGoHome(boolean movingGoHome) {
		throw new UnsupportedOperationException("issue 7: storage");
	}

	@Override
	public void setParametersToDefaultValues() {
		super.setParametersToDefaultValues();
		releaseAll = _releaseAll_DefaultValue_xjal();
	}

	/**
	 * The pools whose units held by the entity are released
	 */
	public NetworkResourcePool[] resources(T entity) {
		throw new UnsupportedOperationException("issue 7: storage");
	}

	/**
	 * Executes as the entity leaves
	 */
	public void onExit(T entity) {
		throw new UnsupportedOperationException("issue 7: storage");
	}

	public InPort in = new InPort(this);
	public OutPortPush out = new OutPortPush(this);

	@SuppressWarnings({"unchecked","rawtypes"})
	public NetworkRelease(Engine engine, Agent owner, AgentList<? extends NetworkRelease> collection) {
		super(engine, owner, (AgentList) collection);
	}

	public NetworkRelease() {
	}

	private static final long serialVersionUID = 1L;
}
