package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;

/**
 * The port of a NetworkResourcePool, by which the pool is joined to its Network: the pool's port
 * is connected to the network's port. A Network has one too; it answers each pool port that
 * registers, so the two know each other whichever block starts first.
 */
public class NetworkResourcePoolPort extends EnterpriseLibraryPort {
	private static final long serialVersionUID = 1L;

	public NetworkResourcePoolPort(Agent agent) {
		super(agent);
	}

	/**
	 * Records a port that registers; the port of a network also makes itself known to it.
	 */
	@Override
	public void receive(Object p) {
		super.receive(p);
		if (getAgent() instanceof Network)
			((EnterpriseLibraryPort) p).addConnectedPort(this);
	}

	/**
	 * Returns the network the port is joined to, or null.
	 */
	public Network getNetwork() {
		if (connectedports != null)
			for (EnterpriseLibraryPort p : connectedports)
				if (p.getAgent() instanceof Network)
					return (Network) p.getAgent();
		return null;
	}
}
