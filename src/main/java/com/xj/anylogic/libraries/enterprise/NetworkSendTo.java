package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.AgentList;
import com.xj.anylogic.engine.Engine;
import com.xj.anylogic.engine.presentation.ShapeRectangle;

/**
 * NetworkSendTo block: sends the entity's seized network units to a destination and lets the
 * entity go when they have arrived. Declared only: its behaviour is asked for by issue 6
 * (network).
 */
public class NetworkSendTo<T extends Entity> extends Agent {

	/**
	 * Where the units are sent: 0 to destinationNode(entity), 1 to the entity's location, 2 to the
	 * unit of destinationResource()
	 */
	public int destinationType;

	public void set_destinationType(int destinationType) {
		throw new UnsupportedOperationException("issue 6: network");
	}

	/**
	 * The pools whose units held by the entity are sent
	 */
	public NetworkResourcePool[] resources(T entity) {
		throw new UnsupportedOperationException("issue 6: network");
	}

	/**
	 * The node the units are sent to, for destination type 0
	 */
	public ShapeRectangle destinationNode(T entity) {
		throw new UnsupportedOperationException("issue 6: network");
	}

	/**
	 * The pool whose unit is the destination, for destination type 2
	 */
	public NetworkResourcePool destinationResource() {
		throw new UnsupportedOperationException("issue 6: network");
	}

	/**
	 * Returns the text of a destination type.
	 */
	public static String destTypeToString(int destinationType) {
		throw new UnsupportedOperationException("issue 6: network");
	}

	public InPort in = new InPort(this);
	public OutPortPush out = new OutPortPush(this);

	@SuppressWarnings({"unchecked","rawtypes"})
	public NetworkSendTo(Engine engine, Agent owner, AgentList<? extends NetworkSendTo> collection) {
		super(engine, owner, (AgentList) collection);
	}

	public NetworkSendTo() {
	}

	private static final long serialVersionUID = 1L;
}
