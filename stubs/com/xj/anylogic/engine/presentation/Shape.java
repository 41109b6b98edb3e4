// Stand-in for the simulation engine's presentation, which is not part of this project: only what
// the library calls. Shapes carry geometry; nothing is rendered.
package com.xj.anylogic.engine.presentation;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

/**
 * A shape at a position, possibly inside a group.
 */
public abstract class Shape implements Cloneable {
	private double x;
	private double y;
	private double z;
	private String name;
	private boolean visible = true;
	ShapeGroup group;
	/** What is drawn with the shape, in the order hooked; null while nothing is. */
	private List<Drawing> drawings;

	/**
	 * Something drawn each time a shape it is hooked to is drawn, as an animator draws its items
	 * with its guide.
	 */
	public interface Drawing {
		void draw2D(Panel panel, Graphics2D g, AffineTransform xform, boolean publicOnly);
	}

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

	public double getZ() {
		return z;
	}

	public void setZ(double z) {
		this.z = z;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public ShapeGroup getGroup() {
		return group;
	}

	/** Hooks a drawing to this shape, so that drawing the shape draws it too. */
	public void addDrawing(Drawing drawing) {
		if (drawings == null)
			drawings = new ArrayList<>();
		drawings.add(drawing);
	}

	/** Unhooks a drawing; one never hooked is ignored. */
	public void removeDrawing(Drawing drawing) {
		if (drawings != null)
			drawings.remove(drawing);
	}

	/**
	 * Draws the shape. The stand-in renders nothing of the shape itself; it draws what is hooked to
	 * it, which may move shapes (as an animator places its items).
	 */
	public void draw2D(Panel panel, Graphics2D g, AffineTransform xform, boolean publicOnly) {
		if (drawings != null)
			for (Drawing d : drawings)
				d.draw2D(panel, g, xform, publicOnly);
	}

	/** A copy outside any group, with nothing hooked to it. */
	@Override
	public Shape clone() {
		try {
			Shape copy = (Shape) super.clone();
			copy.group = null;
			copy.drawings = null;
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
