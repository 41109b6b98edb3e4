package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.AgentList;
import com.xj.anylogic.engine.AnyLogicInternalCodegenAPI;
import com.xj.anylogic.engine.Engine;
import com.xj.anylogic.engine.presentation.ShapeRectangle;

/**
 * NetworkMoveTo block: moves the entity, with what is attached to it, through the network to its
 * destination. Declared only: its behaviour is asked for by issue 7 (storage).
 */
public class NetworkMoveTo<T extends Entity> extends Agent {

	@AnyLogicInternalCodegenAPI public boolean _destinationIsNode_DefaultValue_xjal() { NetworkMoveTo self = this;
		return true;
	}

	/**
	 * If true, the destination is the node given by destinationNode(entity)
	 */
	public boolean destinationIsNode;

	@Override
	public void setParametersToDefaultValues() {
		super.setParametersToDefaultValues();
		destinationIsNode = _destinationIsNode_DefaultValue_xjal();
	}

	/**
	 * The node the entity moves to
	 */
	public ShapeRectangle destinationNode(T entity) {
		throw new UnsupportedOperationException("issue 7: storage");
	}

	/**
	 * Executes as the entity comes in, before it starts moving
	 */
	public void onEnter(T entity) {
		throw new UnsupportedOperationException("issue 7: storage");
	}

	/**
	 * Returns the number of entities moving
	 */
	public int size() {
		throw new UnsupportedOperationException("issue 7: storage");
	}

	public InPort in = new InPort(this);
	public OutPortPush out = new OutPortPush(this);

	@SuppressWarnings({"unchecked","rawtypes"})
	public NetworkMoveTo(Engine engine, Agent owner, AgentList<? extends NetworkMoveTo> collection) {
		super(engine, owner, (AgentList) collection);
	}

	public NetworkMoveTo() {
	}

	private static final long serialVersionUID = 1L;
}
