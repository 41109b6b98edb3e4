package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.presentation.Shape;

/**
 * Something an {@link Animator} shows on its guide: an entity or a resource unit.
 */
public interface AnimatableItem {
	/**
	 * Returns the shape that shows the item now; the animator places it where the item stands.
	 * @return the shape, or null when the item is not shown
	 */
	Shape getShape();
}
