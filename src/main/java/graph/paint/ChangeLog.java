package graph.paint;

/**
 * Receives the records of the changes a {@link GraphCopyManager} sees.
 */
public interface ChangeLog {
    /**
     * Takes the record of one change.
     */
    void record(GraphStore change);
}
