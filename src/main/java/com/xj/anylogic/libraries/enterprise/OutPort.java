package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.Utilities;

/**
 * An output port of a block. The connected input ports pull entities from it with getEntity().
 */
public abstract class OutPort extends EnterpriseLibraryPort {
	private static final long serialVersionUID = 1L;

	/**
	 * True exactly when getEntity() would return an entity.
	 */
	protected boolean ready;

	/**
	 * Number of entities that have left through this port.
	 */
	protected int count;

	public OutPort(Agent agent) {
		super(agent);
	}

	/**
	 * Gives the next entity to a connected input port, or null when there is none.
	 */
	protected abstract Entity getEntity();

	/**
	 * Returns the number of entities that have left through this port.
	 * @return the number of entities
	 */
	public int count() {
		return count;
	}

	/**
	 * An entity is ready to leave: wakes the connected input ports.
	 */
	@Override
	protected void entityIsReady() {
		ready = true;
		if (connectedports == null) return;
		for (EnterpriseLibraryPort p : connectedports)
			p.entityIsReady();
	}

	@Override
	public String toString() {
		return Utilities.format(count);
	}
}
