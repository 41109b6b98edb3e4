// Stand-in for the simulation engine's presentation, which is not part of this project: only what
// the library calls. Shapes carry geometry; nothing is rendered.
package com.xj.anylogic.engine.presentation;

import com.xj.anylogic.engine.Agent;

/**
 * The group that holds an agent's whole presentation.
 */
public class ShapeTopLevelPresentationGroup extends ShapeGroup {
	public ShapeTopLevelPresentationGroup(Agent presentable, boolean ispublic, double x, double y, double z, double rotation,
			Object... shapes) {
		super(presentable, ispublic, x, y, rotation, shapes);
		setZ(z);
	}
}
