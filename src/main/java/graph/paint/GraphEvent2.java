/*
 * Event fired by a Graph2DView that carries one payload object. The is...Event checks classify the
 * event by the payload's runtime type, and getSourceView casts the event source back to the view.
 */
package graph.paint;

import graph.base.Edge;
import graph.base.Node;
import java.util.EventObject;

public class GraphEvent2 extends EventObject {
    private Object payload;

    public GraphEvent2(final Graph2DView graph2DView, final Object payload) {
        super(graph2DView);
        this.payload = payload;
    }

    public boolean isNodeEvent() {
        return this.payload instanceof Node;
    }

    public boolean isEdgeEvent() {
        return this.payload instanceof Edge;
    }

    public boolean isSelectionEvent() {
        return this.payload instanceof ViewElement;
    }

    public Object getPayload() {
        return this.payload;
    }

    public Graph2DView getSourceView() {
        return (Graph2DView) this.getSource();
    }
}
