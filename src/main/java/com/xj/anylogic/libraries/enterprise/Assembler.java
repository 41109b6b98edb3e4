package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;

/**
 * A block that owns Services to assemble entities. Only its type is used so far: a Service, and
 * the Seize and Delay inside it, find the Assembler that owns them.
 */
public class Assembler extends Agent {
	private static final long serialVersionUID = 1L;
}
