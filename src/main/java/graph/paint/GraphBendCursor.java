package graph.paint;

import graph.base.EdgeCursor;

import java.util.ArrayList;

/**
 * A cursor over every bend of every edge of a view, edge by edge.
 */
class GraphBendCursor extends BendList.Cursor {
    GraphBendCursor(Graph2DView view) {
        super(collect(view));
    }

    private static Object[] collect(Graph2DView view) {
        ArrayList bends = new ArrayList();
        // The bends are collected up front, so the cursor shows them as they were when it was made
        // and misses later changes.
        for (EdgeCursor ec = view.edges(); ec.ok(); ec.next()) {
            EdgeRealizer er = view.getEdgeRealizer(ec.edge());
            for (int i = 0; i < er.bendCount(); i++) {
                bends.add(er.getBend(i));
            }
        }
        return bends.toArray();
    }
}
