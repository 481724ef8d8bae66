package graph.paint;

/**
 * Receives the records of the changes a {@link GraphCopyManager} sees.
 */
public interface ChangeLog {
    void record(GraphStore change);
}
