// Stand-in for the simulation engine's presentation, which is not part of this project: only what
// the library calls. Shapes carry geometry; nothing is rendered.
package com.xj.anylogic.engine.presentation;

/**
 * Where a shape is drawn.
 */
public enum ShapeDrawMode {
	SHAPE_DRAW_2D;

	/** This stand-in draws in 2D only. */
	public boolean has3D() {
		return false;
	}
}
