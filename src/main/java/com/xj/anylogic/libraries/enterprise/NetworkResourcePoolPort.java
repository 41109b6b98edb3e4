package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;

/**
 * The port of a NetworkResourcePool, by which the pool is joined to its Network. Declared only:
 * its behaviour is asked for by issue 6 (network).
 */
public class NetworkResourcePoolPort extends EnterpriseLibraryPort {
	private static final long serialVersionUID = 1L;

	public NetworkResourcePoolPort(Agent agent) {
		super(agent);
	}

	/**
	 * Returns the network the port is joined to, or null.
	 */
	public Network getNetwork() {
		throw new UnsupportedOperationException("issue 6: network");
	}
}
