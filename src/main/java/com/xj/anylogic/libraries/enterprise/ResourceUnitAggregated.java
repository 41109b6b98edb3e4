package com.xj.anylogic.libraries.enterprise;

/**
 * What an entity holds of a pool of identical units: one object per pool, with the number of
 * units held.
 */
public class ResourceUnitAggregated extends ResourceUnit {
	private static final long serialVersionUID = 1L;

	/**
	 * The number of units the entity holds; seizes add to it and releases take from it
	 */
	int quantity;

	public ResourceUnitAggregated(ResourcePool pool, int quantity) {
		setResourcePool(pool);
		this.quantity = quantity;
	}
}
