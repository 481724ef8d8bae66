package graph.util;

/**
 * Orders int values.
 */
public final class IntOrder {
    private IntOrder() {
    }

    /**
     * Negative, zero or positive as a is less than, equal to or greater than b.
     */
    public static int compare(int a, int b) {
        // Integer.compare avoids the overflow of a - b, for example MIN_VALUE against 1.
        return Integer.compare(a, b);
    }
}
