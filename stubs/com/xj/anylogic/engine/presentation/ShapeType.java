// Stand-in for the simulation engine's presentation, which is not part of this project: only what
// the library calls. Shapes carry geometry; nothing is rendered.
package com.xj.anylogic.engine.presentation;

/**
 * Kinds of shapes.
 */
public enum ShapeType {
	SHAPE_GROUP, SHAPE_OVAL, SHAPE_LINE, SHAPE_TEXT, SHAPE_POLYLINE, SHAPE_RECTANGLE, SHAPE_ROUNDED_RECTANGLE
}
