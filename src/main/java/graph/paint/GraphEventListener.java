package graph.paint;

/**
 * Hears that a property of a view or of one of its items changed.
 */
public interface GraphEventListener {
    /**
     * Called for each change a view reports; the event names the view.
     */
    void onGraph2DEvent(GraphEvent event);
}
