// Stand-in for the simulation engine's presentation, which is not part of this project: only what
// the library calls. Shapes carry geometry; nothing is rendered.
package com.xj.anylogic.engine.presentation;

import com.xj.anylogic.engine.Agent;

/**
 * The panel a model is shown on.
 */
public class Panel {
	/** Opens an inspect window of the agent's named element; this stand-in shows none. */
	public void addInspect(double x, double y, Agent agent, String name) {
	}
}
