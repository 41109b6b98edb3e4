package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.presentation.Shape;

/**
 * Helpers used inside the library blocks.
 */
public class UtilsInternal_xjal {
	private UtilsInternal_xjal() {
	}

	/**
	 * Takes the shape out of the group it is in, if any.
	 * @param shape the shape
	 */
	public static void removeFromGroup_xjal(Shape shape) {
		if (shape.getGroup() != null)
			shape.getGroup().remove(shape);
	}
}
