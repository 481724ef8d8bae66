package graph.base;

/**
 * A cursor over edges.
 */
public interface Cursor extends ItemCursor {
    /**
     * Narrows current() to edges; edge() is another name for it.
     */
    Edge current();

    default Edge edge() {
        return current();
    }
}
