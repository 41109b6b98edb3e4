// Stand-in for the simulation engine, which is not part of this project: only what the library calls.
package com.xj.anylogic.engine;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A function given by a table of ascending arguments and their values, constant from one argument
 * to the next; below the first argument it takes the first value.
 */
public class TableFunction implements Serializable {
	private static final long serialVersionUID = 1L;

	private final double[] arguments;
	private final double[] values;

	public TableFunction(double[] arguments, double[] values) {
		this.arguments = arguments;
		this.values = values;
	}

	public double get(double x) {
		int i = Arrays.binarySearch(arguments, x);
		if (i < 0)
			i = Math.max(0, -i - 2);
		return values[i];
	}

	public double[] getArguments() {
		return arguments;
	}

	/** The first argument strictly after x, +Infinity if none. */
	public double getNextArgument(double x) {
		for (double a : arguments)
			if (a > x)
				return a;
		return Double.POSITIVE_INFINITY;
	}
}
