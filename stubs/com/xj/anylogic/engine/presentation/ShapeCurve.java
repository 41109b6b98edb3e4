// Stand-in for the simulation engine's presentation, which is not part of this project: only what
// the library calls. Shapes carry geometry; nothing is rendered.
package com.xj.anylogic.engine.presentation;

import java.awt.Color;

/**
 * A curve through points: a polyline drawn smooth, so not a path of straight segments.
 */
public class ShapeCurve extends ShapePolyLine {
	public ShapeCurve(ShapeDrawMode drawMode, boolean visible, double x, double y, double z, Color lineColor, Color fillColor,
			int npoints, double[] dx, double[] dy, double[] dz, boolean closed, double lineWidth, double lineZ, LineStyle lineStyle) {
		super(drawMode, visible, x, y, z, lineColor, fillColor, npoints, dx, dy, dz, closed, lineWidth, lineZ, lineStyle);
	}
}
