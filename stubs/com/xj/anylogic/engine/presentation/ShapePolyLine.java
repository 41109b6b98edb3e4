// Stand-in for the simulation engine's presentation, which is not part of this project: only what
// the library calls. Shapes carry geometry; nothing is rendered.
package com.xj.anylogic.engine.presentation;

import java.awt.Color;

/**
 * A polyline: points given as offsets from its position.
 */
public class ShapePolyLine extends Shape {
	private final double[] dx;
	private final double[] dy;
	private final boolean closed;

	public ShapePolyLine(ShapeDrawMode drawMode, boolean visible, double x, double y, double z, Color lineColor, Color fillColor,
			int npoints, double[] dx, double[] dy, double[] dz, boolean closed, double lineWidth, double lineZ, LineStyle lineStyle) {
		super(x, y);
		this.dx = dx;
		this.dy = dy;
		this.closed = closed;
	}

	public int getNPoints() {
		return dx.length;
	}

	public double getPointDx(int i) {
		return dx[i];
	}

	public double getPointDy(int i) {
		return dy[i];
	}

	public boolean isClosed() {
		return closed;
	}
}
