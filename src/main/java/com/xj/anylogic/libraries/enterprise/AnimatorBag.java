package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.presentation.Panel;
import com.xj.anylogic.engine.presentation.ShapeRectangle;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/**
 * Shows items scattered inside a rectangle. Each item always stands at the same spot, derived from
 * its identity hash, so it need not have been added to be drawn.
 */
public class AnimatorBag extends Animator {
	private static final long serialVersionUID = 1L;

	private final ShapeRectangle rectangle;

	public AnimatorBag(ShapeRectangle guide) {
		super(guide);
		this.rectangle = guide;
	}

	@Override
	protected void drawItem2D(Panel panel, Graphics2D g, AffineTransform xform, boolean publicOnly, AnimatableItem item) {
		if (item == null)
			return;
		// The high 16 bits give the x share of the width and the sign-extended low 16 bits the y share
		// of the height, each between 0 and 1.
		int hash = System.identityHashCode(item);
		double fx = Math.abs(hash >> 16) / 32768.0;
		double fy = Math.abs((hash << 16) >> 16) / 32768.0;
		drawItemAt(panel, g, xform, publicOnly, item, rectangle.getX() + fx * rectangle.getWidth(),
				rectangle.getY() + fy * rectangle.getHeight());
	}
}
