// Stand-in for the simulation engine's presentation, which is not part of this project: only what
// the library calls. Shapes carry geometry; nothing is rendered.
package com.xj.anylogic.engine.presentation;

import com.xj.anylogic.engine.Path3D;

import java.awt.Color;

/**
 * A polyline: points given as offsets from its position.
 */
public class ShapePolyLine extends Shape implements Path3D {
	private final double[] dx;
	private final double[] dy;
	private final double[] dz;
	private final boolean closed;

	public ShapePolyLine(ShapeDrawMode drawMode, boolean visible, double x, double y, double z, Color lineColor, Color fillColor,
			int npoints, double[] dx, double[] dy, double[] dz, boolean closed, double lineWidth, double lineZ, LineStyle lineStyle) {
		super(x, y);
		setZ(z);
		this.dx = dx;
		this.dy = dy;
		this.dz = dz;
		this.closed = closed;
	}

	/** A flat polyline. */
	public ShapePolyLine(boolean visible, double x, double y, Color lineColor, Color fillColor, int npoints, double[] dx,
			double[] dy, boolean closed, double lineWidth, LineStyle lineStyle) {
		this(ShapeDrawMode.SHAPE_DRAW_2D, visible, x, y, 0, lineColor, fillColor, npoints, dx, dy, new double[npoints], closed,
				lineWidth, 0, lineStyle);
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

	@Override
	public double getPointDz(int i) {
		return dz[i];
	}

	public boolean isClosed() {
		return closed;
	}
}
