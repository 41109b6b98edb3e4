// Stand-in for the simulation engine's presentation, which is not part of this project: only what
// the library calls. Shapes carry geometry; nothing is rendered.
package com.xj.anylogic.engine.presentation;

import com.xj.anylogic.engine.Agent;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A group of shapes.
 */
public class ShapeGroup extends Shape {
	private final List<Shape> contents = new ArrayList<>();

	public ShapeGroup(Agent presentable, boolean ispublic, double x, double y, double rotation, Object... shapes) {
		super(x, y);
		// Generated code may list shape ids among the shapes: only shapes are kept.
		for (Object s : shapes)
			if (s instanceof Shape)
				add((Shape) s);
	}

	public void add(Shape shape) {
		contents.add(shape);
		shape.group = this;
	}

	/** The shapes in the group, in order; the list cannot be changed. */
	public List<Shape> getShapes() {
		return Collections.unmodifiableList(contents);
	}

	public ShapeDrawMode getDrawMode() {
		return ShapeDrawMode.SHAPE_DRAW_2D;
	}

	public void remove(Shape shape) {
		if (contents.remove(shape))
			shape.group = null;
	}

	/** Draws the shapes in the group, in order, then what is hooked to the group. */
	@Override
	public void draw2D(Panel panel, Graphics2D g, AffineTransform xform, boolean publicOnly) {
		for (Shape s : contents)
			s.draw2D(panel, g, xform, publicOnly);
		super.draw2D(panel, g, xform, publicOnly);
	}
}
