package graph.base;

/**
 * A cursor over edges.
 */
public interface Cursor extends ItemCursor {
    ConnectorEnd current();

    default ConnectorEnd edge() {
        return current();
    }
}
