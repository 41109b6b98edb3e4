package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;

/**
 * The port of a ResourcePool. The access ports of Seize and Service blocks joined to it find the
 * pool through it.
 */
public class ResourcePoolPort extends EnterpriseLibraryPort {
	private static final long serialVersionUID = 1L;

	public ResourcePoolPort(Agent agent) {
		super(agent);
	}

	/**
	 * Returns the pool this port belongs to.
	 * @return the pool
	 */
	public ResourcePool getResourcePool() {
		return (ResourcePool) getAgent();
	}
}
