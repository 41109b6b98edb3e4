package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.Port;

import java.util.Arrays;

/**
 * A port of a block that holds entities. Once registered, it knows the ports of other blocks
 * joined to it through connections and maps, and they know it.
 */
public class EnterpriseLibraryPort extends Port<Object, Object> {
	private static final long serialVersionUID = 1L;

	/**
	 * The ports joined to this one that have registered; null while there is none.
	 */
	EnterpriseLibraryPort[] connectedports;

	public EnterpriseLibraryPort(Agent agent) {
		super(agent);
	}

	/**
	 * Makes this port known to every port joined to it: each of them receives this port. Once both
	 * sides have registered, each knows the other.
	 */
	public void register() {
		send(this);
	}

	/**
	 * Undoes the registration on both sides.
	 */
	public void unregister() {
		if (connectedports == null) return;
		for (EnterpriseLibraryPort p : connectedports)
			p.removeConnectedPort(this);
		connectedports = null;
	}

	/**
	 * Records a port that registers.
	 */
	@Override
	public void receive(Object p) {
		addConnectedPort((EnterpriseLibraryPort) p);
	}

	protected void addConnectedPort(EnterpriseLibraryPort port) {
		if (connectedports == null) {
			connectedports = new EnterpriseLibraryPort[] { port };
		} else {
			connectedports = Arrays.copyOf(connectedports, connectedports.length + 1);
			connectedports[connectedports.length - 1] = port;
		}
	}

	private void removeConnectedPort(EnterpriseLibraryPort port) {
		EnterpriseLibraryPort[] rest = Arrays.stream(connectedports).filter(p -> p != port).toArray(EnterpriseLibraryPort[]::new);
		connectedports = rest.length == 0 ? null : rest;
	}

	/**
	 * Called when an entity becomes ready on the other side.
	 */
	protected void entityIsReady() {
	}
}
