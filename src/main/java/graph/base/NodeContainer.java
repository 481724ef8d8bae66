/*
 * Node list whose cursors walk a copy made when each cursor is created.
 */
package graph.base;

/**
 * A list of nodes.
 */
public class NodeContainer extends ItemList {
    public NodeContainer() {
    }

    public NodeContainer(Node node) {
        add(node);
    }

    public NodeCursor cursor() {
        return new ArrayCursor.Nodes(toArray());
    }

    public NodeCursor nodes() {
        return cursor();
    }

    public Node firstNode() {
        // Null when the list is empty.
        return (Node) first();
    }
}
