package graph.util;

/**
 * Helpers for double values.
 */
public final class DoubleUtil {
	private DoubleUtil() {
	}

	/**
	 * Compares two doubles as {@link Double#compare(double, double)} does.
	 */
	public static int compare(final double d1, final double d2) {
		// NaN counts as greater than every other value, and -0.0 as less than 0.0.
		return Double.compare(d1, d2);
	}
}
