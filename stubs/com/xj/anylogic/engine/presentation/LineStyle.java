// Stand-in for the simulation engine's presentation, which is not part of this project: only what
// the library calls. Shapes carry geometry; nothing is rendered.
package com.xj.anylogic.engine.presentation;

/**
 * Line styles.
 */
public enum LineStyle {
	LINE_STYLE_SOLID
}
