package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.analysis.StatisticsContinuous;
import com.xj.anylogic.engine.presentation.Shape;

/**
 * A unit of a resource pool. An entity holds it from seize to release; meanwhile the unit is busy
 * and is shown by its other (busy) shape, if it has one.
 */
public class ResourceUnit extends Entity {
	private static final long serialVersionUID = 1L;

	private ResourcePool resourcePool;
	private NetworkResourcePool networkResourcePool;

	/**
	 * True from seize to release
	 */
	boolean busy;

	/**
	 * The shape shown while the unit is busy; null shows the idle shape then too
	 */
	private Shape otherShape;

	/**
	 * Busy (1) or idle (0) over time, from the first seize on
	 */
	StatisticsContinuous statsUtilization = new StatisticsContinuous();

	public ResourceUnit() {
	}

	/**
	 * Sets the pool the unit belongs to.
	 * @param resourcePool the pool
	 */
	public void setResourcePool(ResourcePool resourcePool) {
		this.resourcePool = resourcePool;
	}

	/**
	 * Sets the network pool the unit belongs to.
	 * @param resourcePool the pool
	 */
	public void setResourcePool(NetworkResourcePool resourcePool) {
		this.networkResourcePool = resourcePool;
	}

	/**
	 * Returns the network pool the unit belongs to, or null for a unit of another pool.
	 */
	NetworkResourcePool getNetworkResourcePool() {
		return networkResourcePool;
	}

	/**
	 * Returns the pool the unit belongs to.
	 * @return the pool, or null for a unit of a network pool
	 */
	public ResourcePool getResourcePool() {
		return resourcePool;
	}

	/**
	 * Marks the unit busy or idle, which switches its shape, and records the change in its
	 * statistics at the pool's time.
	 * @param busy true when seized, false when released
	 */
	public void setBusy(boolean busy) {
		this.busy = busy;
		Agent pool = resourcePool != null ? resourcePool : networkResourcePool;
		if (pool != null)
			statsUtilization.add(busy ? 1 : 0, pool.time());
	}

	/**
	 * Sets the shape that shows the unit while it is busy.
	 * @param shape the shape, or null
	 */
	public void setOtherShape(Shape shape) {
		this.otherShape = shape;
	}

	/**
	 * Returns the busy shape while the unit is busy and has one, otherwise the idle shape.
	 */
	@Override
	public Shape getShape() {
		return busy && otherShape != null ? otherShape : shape;
	}

	/**
	 * Forgets the unit's utilization so far.
	 */
	public void resetStats() {
		statsUtilization.reset();
	}
}
