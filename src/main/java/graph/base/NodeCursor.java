package graph.base;

/**
 * The node cursor that graphs and node containers hand out.
 */
public interface NodeCursor extends ItemCursor {
    Node2 current();

    default Node2 node() {
        return current();
    }
}
