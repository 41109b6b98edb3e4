package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.presentation.Shape;

/**
 * An entity that flows through the blocks of a process. It may be created with no engine.
 */
public class Entity extends Agent {
	private static final long serialVersionUID = 1L;

	private Shape shape;
	private boolean rotation;
	private boolean verticalRotation;

	public Entity() {
	}

	/**
	 * Sets the shape that shows the entity.
	 * @param shape the shape, or null
	 */
	public void setShape(Shape shape) {
		this.shape = shape;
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
