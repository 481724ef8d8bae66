package F.base;

/**
 * Receives the structure changes of a graph.
 */
public interface GraphListener {
    /**
     * Called once for each change. Types 12 and 13 enclose a batch of changes.
     */
    void onGraphEvent(GraphEvent event);
}
