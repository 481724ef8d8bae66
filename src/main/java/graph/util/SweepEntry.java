package graph.util;

/**
 * A key in a {@link SweepTree}.
 */
public interface SweepEntry {
    /**
     * SweepTree entries keep this key for their whole life.
     */
    Object getKey();

    /**
     * The entry with the next greater key, or null.
     */
    SweepEntry next();
}
