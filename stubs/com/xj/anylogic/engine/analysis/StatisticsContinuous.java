// Stand-in for the simulation engine's analysis package, which is not part of this project: only
// what the library calls.
package com.xj.anylogic.engine.analysis;

/**
 * Statistics of a piecewise-constant value over time: each value holds until the next one.
 */
public class StatisticsContinuous {
	private double startTime = Double.NaN;
	private double lastTime;
	private double lastValue;
	private double integral;

	/** The value changes to the given one at the given time. */
	public void add(double value, double time) {
		if (Double.isNaN(startTime))
			startTime = time;
		else
			integral += lastValue * (time - lastTime);
		lastTime = time;
		lastValue = value;
	}

	/** Time-weighted mean up to the last change; the last value when no time has passed. */
	public double mean() {
		double span = lastTime - startTime;
		return span > 0 ? integral / span : lastValue;
	}

	public void reset() {
		startTime = Double.NaN;
		integral = 0;
		lastValue = 0;
	}
}
