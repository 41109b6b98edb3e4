// Stand-in for the simulation engine's presentation, which is not part of this project: only what
// the library calls. Shapes carry geometry; nothing is rendered.
package com.xj.anylogic.engine.presentation;

import java.awt.Color;

/**
 * Named colors.
 */
public final class UtilitiesColor {
	public static final Color black = Color.BLACK;
	public static final Color white = Color.WHITE;
	public static final Color WHITE = Color.WHITE;
	public static final Color red = Color.RED;
	public static final Color khaki = new Color(240, 230, 140);
	public static final Color KHAKI = khaki;
	public static final Color royalBlue = new Color(65, 105, 225);
	public static final Color steelBlue = new Color(70, 130, 180);
	public static final Color lightSteelBlue = new Color(176, 196, 222);
	public static final Color ghostWhite = new Color(248, 248, 255);
	public static final Color fireBrick = new Color(178, 34, 34);

	private UtilitiesColor() {
	}
}
