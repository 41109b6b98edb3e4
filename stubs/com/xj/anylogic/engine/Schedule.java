// Stand-in for the simulation engine, which is not part of this project: only what the library calls.
package com.xj.anylogic.engine;

import java.io.Serializable;

/**
 * Values over model time: each value holds from its start time until the next start; before the
 * first start the default value holds.
 */
public class Schedule<V> implements Serializable {
	private static final long serialVersionUID = 1L;

	private final Agent owner;
	private final V defaultValue;
	private final double[] starts;
	private final V[] values;

	public Schedule(Agent owner, V defaultValue, double[] starts, V[] values) {
		this.owner = owner;
		this.defaultValue = defaultValue;
		this.starts = starts;
		this.values = values;
	}

	/** Index of the value in force now, -1 before the first start. */
	private int current() {
		int i = -1;
		while (i + 1 < starts.length && starts[i + 1] <= owner.time())
			i++;
		return i;
	}

	public V getValue() {
		int i = current();
		return i < 0 ? defaultValue : values[i];
	}

	/** When the value in force now began, -Infinity for the default value. */
	public double getTimeOfValue() {
		int i = current();
		return i < 0 ? Double.NEGATIVE_INFINITY : starts[i];
	}

	/** The next start strictly after now, +Infinity if none. */
	public double getTimeOfNextValue() {
		int i = current() + 1;
		return i < starts.length ? starts[i] : Double.POSITIVE_INFINITY;
	}
}
