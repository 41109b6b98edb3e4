// Stand-in for the simulation engine's analysis package, which is not part of this project: only
// what the library calls.
package com.xj.anylogic.engine.analysis;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects sample values and reports their count, mean, minimum and maximum.
 */
public class HistogramSmartData {
	private final List<Double> values = new ArrayList<>();

	public HistogramSmartData(int nIntervals, double initialIntervalWidth, boolean calcCDF, boolean calcPercentiles,
			double lowPercent, double highPercent) {
	}

	public void add(double value) {
		values.add(value);
	}

	public void reset() {
		values.clear();
	}

	/** This stand-in updates nothing in the background. */
	public void destroyUpdater_xjal() {
	}

	@Override
	public String toString() {
		if (values.isEmpty())
			return "count = 0";
		double sum = 0;
		double min = Double.POSITIVE_INFINITY;
		double max = Double.NEGATIVE_INFINITY;
		for (double v : values) {
			sum += v;
			min = Math.min(min, v);
			max = Math.max(max, v);
		}
		return "count = " + values.size() + "\nmean = " + sum / values.size() + "\nmin = " + min + "\nmax = " + max;
	}
}
