package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;

/**
 * The port through which a block reaches the default resource pool: the pool whose port is
 * joined to it. Whichever of the two registers first, each records the other when the other
 * registers.
 */
public class ResourceAccessPort extends EnterpriseLibraryPort {
	private static final long serialVersionUID = 1L;

	public ResourceAccessPort(Agent agent) {
		super(agent);
	}

	/**
	 * Returns the pool whose port is joined to this one.
	 * @return the first such pool, or null when no pool port is joined
	 */
	public ResourcePool getResourcePool() {
		if (connectedports == null) return null;
		for (EnterpriseLibraryPort p : connectedports)
			if (p instanceof ResourcePoolPort)
				return ((ResourcePoolPort) p).getResourcePool();
		return null;
	}
}
