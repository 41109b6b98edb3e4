// Stand-in for the simulation engine, which is not part of this project: only what the library calls.
package com.xj.anylogic.engine;

import java.io.Serializable;

/**
 * A condition event: while on, each test that finds the owner's condition true fires it once,
 * through a zero-delay event; it then stays off until restart().
 */
public class EventCondition implements Serializable {
	private static final long serialVersionUID = 1L;

	private final Agent owner;
	private boolean on;
	private Engine.Occurrence pending;

	public EventCondition(Agent owner) {
		this.owner = owner;
		owner.conditions.add(this);
	}

	public void start() {
		restart();
	}

	public void restart() {
		on = true;
		onChange();
	}

	/** Tests the condition if the event is on and not already firing. */
	public void onChange() {
		if (on && pending == null && owner.testConditionOf(this)) {
			pending = owner.getEngine().schedule(owner.time(), owner, () -> {
				pending = null;
				on = false;
				owner.executeActionOf(this);
			});
		}
	}

	public void onDestroy() {
		if (pending != null)
			pending.cancel();
		pending = null;
		on = false;
	}
}
