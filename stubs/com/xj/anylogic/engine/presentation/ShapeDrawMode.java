// Stand-in for the simulation engine's presentation, which is not part of this project: only what
// the library calls. Shapes carry geometry; nothing is rendered.
package com.xj.anylogic.engine.presentation;

/**
 * Where a shape is drawn.
 */
public enum ShapeDrawMode {
	SHAPE_DRAW_2D, SHAPE_DRAW_2D3D;

	/** True for a shape drawn in 3D too; this stand-in renders neither. */
	public boolean has3D() {
		return this == SHAPE_DRAW_2D3D;
	}
}
