/*
 * Draws each item at the guide's own x and y, so all items overlap on one spot; later ones in the
 * list are painted over earlier ones.
 */
package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.presentation.Panel;
import com.xj.anylogic.engine.presentation.Shape;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/**
 * Shows every item at the guide's position.
 */
public class AnimatorSingle extends Animator {
	private static final long serialVersionUID = 1L;

	public AnimatorSingle(Shape guide) {
		super(guide);
	}

	@Override
	protected void drawItem2D(Panel panel, Graphics2D g, AffineTransform xform, boolean publicOnly, AnimatableItem item) {
		// Only null is skipped, so an item never added is still drawn when passed here.
		if (item == null)
			return;
		drawItemAt(panel, g, xform, publicOnly, item, guide.getX(), guide.getY());
	}
}
