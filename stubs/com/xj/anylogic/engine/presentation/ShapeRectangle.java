// Stand-in for the simulation engine's presentation, which is not part of this project: only what
// the library calls. Shapes carry geometry; nothing is rendered.
package com.xj.anylogic.engine.presentation;

/**
 * A rectangle: its position is the top left corner.
 */
public class ShapeRectangle extends Shape {
	private double width;
	private double height;
	private double rotation;

	/** An empty rectangle at the origin. */
	public ShapeRectangle() {
		super(0, 0);
	}

	public void setSize(double width, double height) {
		this.width = width;
		this.height = height;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

	/** Rotation about the position, in radians. */
	public double getRotation() {
		return rotation;
	}

	public void setRotation(double rotation) {
		this.rotation = rotation;
	}
}
