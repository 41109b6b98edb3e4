package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.presentation.LineStyle;
import com.xj.anylogic.engine.presentation.Shape;
import com.xj.anylogic.engine.presentation.ShapeDrawMode;
import com.xj.anylogic.engine.presentation.ShapePolyLine;
import com.xj.anylogic.engine.presentation.ShapeRectangle;

import java.awt.Color;

/**
 * Helpers for shapes drawn in 3D.
 */
public class Utils3D {
	private Utils3D() {
	}

	/**
	 * Returns the z of the top of the shape, in the coordinates of its group. The shapes have no
	 * height of their own, so this is the shape's z.
	 * @param shape the shape
	 */
	public static double getTopZ(Shape shape) {
		return shape.getZ();
	}

	/**
	 * Returns a new rectangle drawn in 3D at the given z and with the given height, at the origin
	 * and with no size: the caller sets its size, position and rotation. The shapes have no height
	 * of their own, so zHeight is not kept.
	 */
	public static ShapeRectangle create3DRectangle(double z, double zHeight) {
		ShapeRectangle r = new ShapeRectangle();
		r.setZ(z);
		return r;
	}

	/**
	 * Returns a new polyline drawn in 3D; point i is (x+dx[i], y+dy[i], z+dz[i]).
	 */
	public static ShapePolyLine create3DPolyLine(boolean ispublic, double x, double y, double z, Color lineColor, Color fillColor, int npoints,
			double[] dx, double[] dy, double[] dz, boolean closed, double zHeight, double lineWidth, LineStyle lineStyle) {
		return new ShapePolyLine(ShapeDrawMode.SHAPE_DRAW_2D3D, ispublic, x, y, z, lineColor, fillColor, npoints, dx, dy, dz, closed,
				lineWidth, zHeight, lineStyle);
	}
}
