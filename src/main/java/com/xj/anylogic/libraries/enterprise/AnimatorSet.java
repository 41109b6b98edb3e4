package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.presentation.Panel;
import com.xj.anylogic.engine.presentation.ShapePolyLine;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/**
 * Shows items at the points of a polyline, in the order added: the first item at the first point.
 * Items beyond the number of points stand at the last point.
 */
public class AnimatorSet extends Animator {
	private static final long serialVersionUID = 1L;

	private final ShapePolyLine points;

	public AnimatorSet(ShapePolyLine guide) {
		super(guide);
		this.points = guide;
	}

	@Override
	protected void drawItem2D(Panel panel, Graphics2D g, AffineTransform xform, boolean publicOnly, AnimatableItem item) {
		// Null, or an item not added, has no slot and is not drawn.
		int i = items.indexOf(item);
		if (i < 0)
			return;
		i = Math.min(i, points.getNPoints() - 1);
		drawItemAt(panel, g, xform, publicOnly, item, points.getX() + points.getPointDx(i), points.getY() + points.getPointDy(i));
	}
}
