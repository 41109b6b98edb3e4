// Stand-in for the simulation engine, which is not part of this project: only what the library calls.
package com.xj.anylogic.engine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * A port of an agent. connect joins two peer ports both ways; map joins an outer port to an
 * inner port of an embedded agent. A message sent from a port goes up through the ports it is
 * mapped to, across one connection, then down through maps, and reaches every port on that way.
 */
public class Port<T, R> implements Serializable {
	private static final long serialVersionUID = 1L;

	private final Agent agent;
	private final List<Port<?, ?>> connections = new ArrayList<>();
	private final List<Port<?, ?>> outer = new ArrayList<>();
	private final List<Port<?, ?>> inner = new ArrayList<>();

	public Port(Agent agent) {
		this.agent = agent;
	}

	public Agent getAgent() {
		return agent;
	}

	public void connect(Port<?, ?> other) {
		connections.add(other);
		other.connections.add(this);
	}

	/** Joins this outer port to an inner port. */
	public void map(Port<?, ?> innerPort) {
		inner.add(innerPort);
		innerPort.outer.add(this);
	}

	/** Delivers the message to every port joined to this one. */
	public void send(R message) {
		Set<Port<?, ?>> up = Collections.newSetFromMap(new IdentityHashMap<>());
		collect(this, up, true);
		Set<Port<?, ?>> down = Collections.newSetFromMap(new IdentityHashMap<>());
		for (Port<?, ?> p : up)
			for (Port<?, ?> peer : p.connections)
				collect(peer, down, false);
		down.remove(this);
		for (Port<?, ?> p : down)
			p.deliver(message);
	}

	private static void collect(Port<?, ?> p, Set<Port<?, ?>> seen, boolean upwards) {
		if (seen.add(p))
			for (Port<?, ?> next : upwards ? p.outer : p.inner)
				collect(next, seen, upwards);
	}

	@SuppressWarnings("unchecked")
	private void deliver(Object message) {
		receive((T) message);
	}

	/** Called with each message that reaches this port; a plain port ignores it. */
	public void receive(T message) {
	}

	/** Called when the agent is destroyed; a plain port holds nothing. */
	public void onDestroy() {
	}

	public void error(String message) {
		agent.error(message);
	}
}
