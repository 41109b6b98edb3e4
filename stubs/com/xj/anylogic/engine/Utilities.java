// Stand-in for the simulation engine, which is not part of this project: only what the library calls.
package com.xj.anylogic.engine;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Static helpers available to every agent.
 */
public class Utilities {
	private static final DecimalFormat DECIMALS = new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.ROOT));

	/** Prints an integer with no decimals. */
	public static String format(int value) {
		return Integer.toString(value);
	}

	/** Prints at most three decimals, none for a whole number. */
	public static String format(double value) {
		return DECIMALS.format(value);
	}
}
