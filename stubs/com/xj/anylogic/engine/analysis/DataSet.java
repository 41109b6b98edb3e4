// Stand-in for the simulation engine's analysis package, which is not part of this project: only
// what the library calls.
package com.xj.anylogic.engine.analysis;

import java.util.ArrayDeque;

/**
 * The last points (x, y) added, at most as many as the capacity.
 */
public class DataSet {
	private final ArrayDeque<double[]> points = new ArrayDeque<>();
	private int capacity;

	public DataSet(int capacity) {
		this.capacity = capacity;
	}

	public void add(double x, double y) {
		points.addLast(new double[] { x, y });
		trim();
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
		trim();
	}

	private void trim() {
		while (points.size() > capacity)
			points.removeFirst();
	}

	public void reset() {
		points.clear();
	}

	/** This stand-in updates nothing in the background. */
	public void destroyUpdater_xjal() {
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		for (double[] p : points)
			s.append('(').append(p[0]).append(", ").append(p[1]).append(")\n");
		return s.toString();
	}
}
