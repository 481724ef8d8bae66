/*
 * Edge list whose cursors walk a copy made when each cursor is created, so later changes to the
 * list do not show.
 */
package graph.base;

/**
 * A list of edges.
 */
public class EdgeSet extends ItemList {
    public EdgeSet() {
    }

    public EdgeSet(Edge edge) {
        add(edge);
    }

    public EdgeCursor cursor() {
        return new ArrayCursor.Edges(toArray());
    }

    public EdgeCursor edges() {
        return cursor();
    }
}
