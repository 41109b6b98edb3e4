// Stand-in for the simulation engine, which is not part of this project: only what the library calls.
package com.xj.anylogic.engine;

/**
 * A path whose points have heights.
 */
public interface Path3D {
	double getPointDz(int i);
}
