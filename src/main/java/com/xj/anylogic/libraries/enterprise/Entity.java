package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.presentation.Shape;

import java.util.ArrayList;
import java.util.List;

/**
 * An entity that flows through the blocks of a process. It may be created with no engine.
 */
public class Entity extends Agent implements AnimatableItem {
	private static final long serialVersionUID = 1L;

	Shape shape;
	private boolean rotation;
	private boolean verticalRotation;

	/**
	 * The entities this one holds, as a batch holds its members; null while there is none.
	 */
	List<Entity> contents;

	public Entity() {
	}

	/**
	 * Adds an entity to the ones this entity holds.
	 * @param entity the entity
	 */
	public void addEntityToContents(Entity entity) {
		if (contents == null)
			contents = new ArrayList<>();
		contents.add(entity);
	}

	/**
	 * Sets the shape that shows the entity.
	 * @param shape the shape, or null
	 */
	public void setShape(Shape shape) {
		this.shape = shape;
	}

	@Override
	public Shape getShape() {
		return shape;
	}

	/**
	 * Sets whether the entity's shape turns with its movement, horizontally and vertically.
	 */
	public void enableRotation(boolean rotation, boolean verticalRotation) {
		this.rotation = rotation;
		this.verticalRotation = verticalRotation;
	}

	@Override
	public String toString() {
		return getName() + "@" + Integer.toHexString(System.identityHashCode(this));
	}
}
