package graph.util;

/**
 * Writes warnings to the standard error stream.
 */
public final class Logger {
    private Logger() {
    }

    public static void warn(Object message) {
        // Each message becomes one line with the prefix "WARNING: ", with no level filtering.
        System.err.println("WARNING: " + message);
    }
}
