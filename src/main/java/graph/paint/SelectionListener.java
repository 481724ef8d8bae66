package graph.paint;

/**
 * Hears that the selection of an item of a view changed.
 */
public interface SelectionListener {
    void onGraph2DSelectionEvent(GraphEvent2 event);
}
