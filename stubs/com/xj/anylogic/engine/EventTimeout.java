// Stand-in for the simulation engine, which is not part of this project: only what the library calls.
package com.xj.anylogic.engine;

import java.io.Serializable;

/**
 * A timeout event of an agent. In user mode every occurrence is planned by restart calls; when it
 * occurs the owner's executeActionOf(this) runs.
 */
public class EventTimeout implements Serializable {
	private static final long serialVersionUID = 1L;

	public enum Mode {
		EVENT_TIMEOUT_MODE_USER
	}

	private final Agent owner;
	private Engine.Occurrence pending;

	public EventTimeout(Agent owner) {
		this.owner = owner;
	}

	/** In user mode nothing is planned at start. */
	public void start() {
	}

	/** Replaces any pending occurrence by one after the owner's timeout for this event. */
	public void restart() {
		restart(owner.evaluateTimeoutOf(this));
	}

	/** Replaces any pending occurrence by one after the delay; +Infinity means never. */
	public void restart(double delay) {
		restartTo(owner.time() + delay);
	}

	/** Replaces any pending occurrence by one at the given model time. */
	public void restartTo(double time) {
		reset();
		pending = owner.getEngine().schedule(time, owner, () -> {
			pending = null;
			owner.executeActionOf(this);
		});
	}

	public void reset() {
		if (pending != null)
			pending.cancel();
		pending = null;
	}

	public boolean isActive() {
		return pending != null;
	}

	public void onDestroy() {
		reset();
	}
}
