// Stand-in for the simulation engine's presentation, which is not part of this project: only what
// the library calls. Shapes carry geometry; nothing is rendered.
package com.xj.anylogic.engine.presentation;

/**
 * A shape at a position, possibly inside a group.
 */
public abstract class Shape implements Cloneable {
	private double x;
	private double y;
	ShapeGroup group;

	protected Shape(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public void setPos(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public ShapeGroup getGroup() {
		return group;
	}

	/** A copy outside any group. */
	@Override
	public Shape clone() {
		try {
			Shape copy = (Shape) super.clone();
			copy.group = null;
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
