/*
 * Wraps a collection of nodes or edges in a cursor: every element is added to a fresh node
 * container or edge set, and that container's own cursor is returned.
 */
package graph.util;

import graph.base.EdgeCursor;
import graph.base.EdgeSet;
import graph.base.NodeContainer;
import graph.base.NodeCursor;

import java.util.Collection;

/**
 * Cursors over collections of nodes or edges.
 */
public final class Cursors {
    private Cursors() {
    }

    public static NodeCursor nodesOf(Collection nodes) {
        NodeContainer list = new NodeContainer();
        list.addAll(nodes);
        return list.nodes();
    }

    public static EdgeCursor edgesOf(Collection edges) {
        EdgeSet list = new EdgeSet();
        list.addAll(edges);
        return list.edges();
    }
}
