package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.presentation.Panel;
import com.xj.anylogic.engine.presentation.Shape;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows items (entities or resource units) on an animation guide. The animator hooks itself to the
 * guide when built, so each drawing of the guide, or of a group holding it, draws the items: each
 * item's shape is moved to where the item stands and drawn. {@link #onDestroy()} unhooks it.
 */
public abstract class Animator implements Shape.Drawing, Serializable {
	private static final long serialVersionUID = 1L;

	/** The guide the items are shown on. */
	final Shape guide;

	/** The items added and not yet removed, in the order added. */
	final List<AnimatableItem> items = new ArrayList<>();

	Animator(Shape guide) {
		this.guide = guide;
		guide.addDrawing(this);
	}

	/**
	 * Adds an item to show.
	 * @param item the item
	 */
	public void add(AnimatableItem item) {
		items.add(item);
	}

	/**
	 * Removes an item; one never added is ignored.
	 * @param item the item
	 */
	public void remove(AnimatableItem item) {
		items.remove(item);
	}

	/**
	 * Unhooks the animator from its guide: the items are no longer drawn.
	 */
	public void onDestroy() {
		guide.removeDrawing(this);
	}

	/**
	 * Draws every added item where it stands. Subclasses may draw other items instead.
	 */
	@Override
	public void draw2D(Panel panel, Graphics2D g, AffineTransform xform, boolean publicOnly) {
		for (AnimatableItem item : items)
			drawItem2D(panel, g, xform, publicOnly, item);
	}

	/**
	 * Draws one item where it stands on the guide.
	 * @param item the item; null draws nothing
	 */
	protected abstract void drawItem2D(Panel panel, Graphics2D g, AffineTransform xform, boolean publicOnly, AnimatableItem item);

	/**
	 * Moves the item's shape to (x, y) and draws it. An item with no shape is not shown.
	 */
	void drawItemAt(Panel panel, Graphics2D g, AffineTransform xform, boolean publicOnly, AnimatableItem item, double x, double y) {
		Shape shape = item.getShape();
		if (shape == null)
			return;
		shape.setPos(x, y);
		shape.draw2D(panel, g, xform, publicOnly);
	}
}
