package F.base;

import graph.base.Graph;

import java.util.EventObject;

/**
 * A change of a graph's structure. Types: 0 node created, 1 edge created, 3 node removed, 5 edge
 * removed, 6 node reinserted, 7 edge reinserted, 9 edge ends changed, 12 and 13 the start and end
 * of a batch of changes.
 */
public class GraphEvent extends EventObject {
    /**
     * All listed types fit in a byte. getType widens the value to int.
     */
    private final byte type;
    private final Object data;

    public GraphEvent(Graph graph, byte type, Object data) {
        super(graph);
        this.type = type;
        this.data = data;
    }

    public Graph getGraph() {
        return (Graph) getSource();
    }

    public int getType() {
        return type;
    }

    /**
     * The node or edge that changed; null for the batch events.
     */
    public Object getData() {
        return data;
    }
}
