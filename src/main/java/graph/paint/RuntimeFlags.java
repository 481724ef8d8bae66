package graph.paint;

/**
 * Flags the package tests in its control flow; always false.
 */
final class RuntimeFlags {
    /**
     * Starts false, and nothing in this class sets it.
     */
    static boolean alternateFlow;

    private RuntimeFlags() {
    }
}
