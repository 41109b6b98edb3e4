// Stand-in for the simulation engine's presentation, which is not part of this project: only what
// the library calls. Shapes carry geometry; nothing is rendered.
package com.xj.anylogic.engine.presentation;

import java.awt.Color;
import java.awt.Font;

/**
 * A text at a position.
 */
public class ShapeText extends Shape {
	public ShapeText(ShapeDrawMode drawMode, boolean visible, double x, double y, double z, double rotation, Color color,
			String text, Font font, TextAlignment alignment) {
		super(x, y);
	}
}
