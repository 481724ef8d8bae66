package graph.base;

/**
 * A cursor over nodes.
 */
public interface NodeCursor2 extends ItemCursor {
    Node2 current();

    default Node2 node() {
        return current();
    }
}
