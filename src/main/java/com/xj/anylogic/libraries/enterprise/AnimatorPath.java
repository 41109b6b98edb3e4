package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.presentation.Panel;
import com.xj.anylogic.engine.presentation.ShapePolyLine;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/**
 * Shows items along a polyline, from its first point to its last (back to the first when closed),
 * or the other way when not forward.
 */
public class AnimatorPath extends Animator {
	private static final long serialVersionUID = 1L;

	private final ShapePolyLine path;
	private final boolean forward;

	public AnimatorPath(ShapePolyLine guide, boolean forward) {
		super(guide);
		this.path = guide;
		this.forward = forward;
	}

	/** Number of path segments: one per pair of points, plus the closing one when closed. */
	private int segments() {
		int n = path.getNPoints();
		return n < 2 ? 0 : path.isClosed() ? n : n - 1;
	}

	private double segmentLength(int i) {
		int j = (i + 1) % path.getNPoints();
		return Math.hypot(path.getPointDx(j) - path.getPointDx(i), path.getPointDy(j) - path.getPointDy(i));
	}

	/**
	 * Returns the length of the path, in the guide's units.
	 * @return the length of the polyline
	 */
	public double getPathLength() {
		double length = 0;
		for (int i = 0; i < segments(); i++)
			length += segmentLength(i);
		return length;
	}

	/**
	 * Returns how far along the path the item stands, from 0 (start) to 1 (end). By default the
	 * items are spaced evenly in the order added, the first one at the end: with 4 items, at 1, 0.75,
	 * 0.5 and 0.25. An item not added stands at 0.
	 */
	double getFractionOf(AnimatableItem item) {
		int i = items.indexOf(item);
		return i < 0 ? 0.0 : (double) (items.size() - i) / items.size();
	}

	@Override
	protected void drawItem2D(Panel panel, Graphics2D g, AffineTransform xform, boolean publicOnly, AnimatableItem item) {
		drawItem2D(panel, g, xform, publicOnly, item, getFractionOf(item));
	}

	/**
	 * Draws the item at the fraction of the path length from its start, or from its end when not
	 * forward. Fractions outside 0..1 are taken as 0 or 1.
	 * @param item the item; null draws nothing
	 * @param fraction how far along the path the item stands
	 */
	protected void drawItem2D(Panel panel, Graphics2D g, AffineTransform xform, boolean publicOnly, AnimatableItem item, double fraction) {
		if (item == null)
			return;
		fraction = Math.max(0, Math.min(1, fraction));
		double rest = (forward ? fraction : 1 - fraction) * getPathLength();
		int n = segments();
		for (int i = 0; i < n; i++) {
			double length = segmentLength(i);
			if (rest <= length || i == n - 1) {
				double t = length > 0 ? Math.min(1, rest / length) : 0;
				int j = (i + 1) % path.getNPoints();
				double dx = path.getPointDx(i) + t * (path.getPointDx(j) - path.getPointDx(i));
				double dy = path.getPointDy(i) + t * (path.getPointDy(j) - path.getPointDy(i));
				drawItemAt(panel, g, xform, publicOnly, item, path.getX() + dx, path.getY() + dy);
				return;
			}
			rest -= length;
		}
		// A path of a single point has no segment: the item stands at that point.
		drawItemAt(panel, g, xform, publicOnly, item, path.getX() + path.getPointDx(0), path.getY() + path.getPointDy(0));
	}
}
