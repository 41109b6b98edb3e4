package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.presentation.ShapeRectangle;

/**
 * Access to a storage whose cells are addressed by row, position and level, as the storage
 * blocks use it.
 */
public interface StorageAccess<T extends Entity> {

	/**
	 * Returns the entity in the cell, or null.
	 */
	T get(int row, int position, int level);

	/**
	 * Puts the entity into the cell.
	 */
	void put(int row, int position, int level, T entity);

	/**
	 * Takes the entity out of the cell and returns it.
	 */
	T removeFromCell(int row, int position, int level);

	/**
	 * Reserves the cell for an entity that is still on its way.
	 */
	void reserve(int row, int position, int level);

	/**
	 * Returns true if the cell is reserved.
	 */
	boolean isReserved(int row, int position, int level);

	/**
	 * Returns the network node of the cell.
	 */
	ShapeRectangle getLocationOfCell(int row, int position);

	/**
	 * Returns a cell that is neither occupied nor reserved, as {row, position, level}, or null.
	 * @param infront true to look from the front, false from the back
	 */
	int[] getFreeCell(boolean infront);

	/**
	 * Returns the number of entities stored.
	 */
	int size();

	/**
	 * Returns the number of cells.
	 */
	int capacity();

	/**
	 * Cancels the reservation of the cell.
	 */
	void release(int row, int position, int level);

	/**
	 * Returns the number of reserved cells.
	 */
	int reserved();

	/**
	 * Returns true if the entity is stored.
	 */
	boolean contains(T entity);

	/**
	 * Returns the cell of the entity, as {row, position, level}, or null.
	 */
	int[] getCellOf(T entity);

	/**
	 * Returns true if a cell is neither occupied nor reserved.
	 */
	boolean hasSpace();

	/**
	 * Takes the entity out of its cell and returns it, or null if it is not stored.
	 */
	T remove(T entity);

	/**
	 * Returns a stored entity chosen at random.
	 */
	T getRandom();

	/**
	 * Resets the statistics.
	 */
	void resetStats();

	/**
	 * Returns the stored entity with the given index.
	 */
	T getByIndex(int index);

	/**
	 * Returns true if the cell is neither occupied nor reserved.
	 */
	boolean isFree(int row, int position, int level);

	/**
	 * Returns the network node in the aisle in front of the cell's position.
	 */
	ShapeRectangle getLocationInAisle(int row, int position);
}
