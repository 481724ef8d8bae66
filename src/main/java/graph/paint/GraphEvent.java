package graph.paint;

import java.beans.PropertyChangeEvent;

/**
 * A property of a view or of one of its items changed.
 */
public class GraphEvent extends PropertyChangeEvent {
    private final Graph2DView graph;

    public GraphEvent(Graph2DView graph, Object source, String property, Object oldValue, Object newValue) {
        super(source, property, oldValue, newValue);
        // The view is kept apart from the source, since the source may be one of the view's items.
        this.graph = graph;
    }

    public Graph2DView getGraph() {
        return graph;
    }
}
