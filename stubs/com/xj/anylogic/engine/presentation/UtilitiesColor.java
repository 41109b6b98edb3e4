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
	public static final Color green = new Color(0, 128, 0);
	public static final Color dimGray = new Color(105, 105, 105);
	public static final Color lightSkyBlue = new Color(135, 206, 250);
	public static final Color gold = new Color(255, 215, 0);
	public static final Color ORANGE = new Color(255, 165, 0);
	public static final Color lemonChiffon = new Color(255, 250, 205);
	public static final Color saddleBrown = new Color(139, 69, 19);
	public static final Color transparent = new Color(0, 0, 0, 0);

	private UtilitiesColor() {
	}
}
