// Stand-in for the simulation engine, which is not part of this project: only what the library
// calls, plus what a host needs to start a model. Nothing is rendered.
package com.xj.anylogic.engine;

import java.util.Calendar;
import java.util.Date;
import java.util.PriorityQueue;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Discrete-event engine: a future-event list ordered by time, then by scheduling order.
 */
public class Engine {
	private final PriorityQueue<Occurrence> events = new PriorityQueue<>();
	private long scheduled;
	private double time;
	private final Random random;
	private Date startDate = new Date(0);
	private final TimeUnit timeUnit = TimeUnit.MINUTES;

	public Engine(long seed) {
		random = new Random(seed);
	}

	/** One planned run of an action; cancelled occurrences are dropped when they come up. */
	static final class Occurrence implements Comparable<Occurrence> {
		final double time;
		final long order;
		final Agent agent;
		final Runnable action;
		boolean cancelled;

		Occurrence(double time, long order, Agent agent, Runnable action) {
			this.time = time;
			this.order = order;
			this.agent = agent;
			this.action = action;
		}

		void cancel() {
			cancelled = true;
		}

		@Override
		public int compareTo(Occurrence o) {
			int c = Double.compare(time, o.time);
			return c != 0 ? c : Long.compare(order, o.order);
		}
	}

	/**
	 * Plans the action at the given model time; +Infinity means never and gives null.
	 * After the action the agent's onChange() runs.
	 */
	Occurrence schedule(double at, Agent agent, Runnable action) {
		if (at == Double.POSITIVE_INFINITY)
			return null;
		Occurrence o = new Occurrence(at, scheduled++, agent, action);
		events.add(o);
		return o;
	}

	public double time() {
		return time;
	}

	public Random getDefaultRandomGenerator() {
		return random;
	}

	/** Runs every event up to and including the stop time, then sets the time to it. */
	public void runUntil(double stopTime) {
		while (!events.isEmpty() && events.peek().time <= stopTime) {
			Occurrence o = events.poll();
			if (o.cancelled)
				continue;
			time = o.time;
			o.action.run();
			if (o.agent != null)
				o.agent.onChange();
		}
		if (stopTime > time && stopTime != Double.POSITIVE_INFINITY)
			time = stopTime;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	/** Model time units in one second. */
	double second() {
		return 1.0 / timeUnit.toSeconds(1);
	}

	/** The calendar at the current model time. */
	Calendar calendar() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(startDate.getTime() + Math.round(time * timeUnit.toMillis(1)));
		return c;
	}

	/** This stand-in runs as fast as it can, never in real time. */
	public boolean getRealTimeMode() {
		return false;
	}

	/** Model time units per second of real time; unused while not in real time. */
	public double getRealTimeScale() {
		return 1;
	}
}
