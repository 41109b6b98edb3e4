// Stand-in for the simulation engine, which is not part of this project: only what the library calls.
package com.xj.anylogic.engine;

import java.io.Serializable;

/**
 * An event created at run time: scheduled and added to its agent's dynamic events on
 * construction, taken out of them when it occurs or is reset.
 */
public class DynamicEvent implements Serializable {
	private static final long serialVersionUID = 1L;

	private final Agent owner;
	private final double time;
	private Engine.Occurrence pending;

	public DynamicEvent(Agent owner, double delay) {
		this.owner = owner;
		this.time = owner.time() + delay;
		owner.getDynamicEvents().add(this);
		pending = owner.getEngine().schedule(time, owner, this::execute);
	}

	/** Leaves the agent's dynamic events; subclasses call it first, then act. */
	public void execute() {
		pending = null;
		owner.getDynamicEvents().remove(this);
	}

	public Agent getAgent() {
		return owner;
	}

	/** Time left until the event occurs. */
	public double getRest() {
		return time - owner.time();
	}

	/** Cancels the event and removes it from the agent's dynamic events. */
	public void reset() {
		if (pending != null)
			pending.cancel();
		pending = null;
		owner.getDynamicEvents().remove(this);
	}
}
