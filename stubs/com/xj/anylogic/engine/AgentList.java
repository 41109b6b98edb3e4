// Stand-in for the simulation engine, which is not part of this project: only what the library calls.
package com.xj.anylogic.engine;

import java.util.ArrayList;

/**
 * A population of agents.
 */
public class AgentList<A extends Agent> extends ArrayList<A> {
	private static final long serialVersionUID = 1L;
}
