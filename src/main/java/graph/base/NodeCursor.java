package graph.base;

/**
 * The node cursor that graphs and node containers hand out.
 */
public interface NodeCursor extends ItemCursor {
    /**
     * Narrows current() to nodes; node() is another name for it.
     */
    Node current();

    default Node node() {
        return current();
    }
}
