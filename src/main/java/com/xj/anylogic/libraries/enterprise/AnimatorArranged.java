package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.presentation.Panel;
import com.xj.anylogic.engine.presentation.ShapeRectangle;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/**
 * Shows items in the slots of a grid inside a rectangle, row by row from the top left, in the
 * order added. The grid has room for the capacity, or for all items when there are more. The
 * capacity may be Integer.MAX_VALUE: the grid is only computed, never allocated.
 */
public class AnimatorArranged extends Animator {
	private static final long serialVersionUID = 1L;

	private final ShapeRectangle rectangle;
	private int capacity;

	public AnimatorArranged(ShapeRectangle guide, int capacity) {
		super(guide);
		this.rectangle = guide;
		this.capacity = capacity;
	}

	/**
	 * Sets the number of slots the grid is laid out for.
	 * @param capacity the number of slots
	 */
	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	@Override
	protected void drawItem2D(Panel panel, Graphics2D g, AffineTransform xform, boolean publicOnly, AnimatableItem item) {
		// Null, or an item not added, has no slot and is not drawn.
		int slot = items.indexOf(item);
		if (slot < 0)
			return;
		double w = rectangle.getWidth();
		double h = rectangle.getHeight();
		// Columns and rows follow the rectangle's proportions: 6 slots in a 30 by 20 rectangle make
		// 3 columns and 2 rows of 10 by 10 cells.
		double slots = Math.max(capacity, items.size());
		double columns = Math.max(1, Math.ceil(Math.sqrt(slots * w / h)));
		double rows = Math.ceil(slots / columns);
		double column = slot % columns;
		double row = Math.floor(slot / columns);
		drawItemAt(panel, g, xform, publicOnly, item, rectangle.getX() + (column + 0.5) * w / columns,
				rectangle.getY() + (row + 0.5) * h / rows);
	}
}
