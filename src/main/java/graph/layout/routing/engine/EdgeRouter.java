package graph.layout.routing.engine;

import graph.base.Edge;
import graph.base.EdgeCursor;
import graph.geom.PointD;
import graph.layout.EdgeLayout;
import graph.layout.LayoutGraph;
import graph.layout.Layouter;
import graph.util.DataProvider;

/**
 * Routes edges orthogonally: each routed edge runs from the centre of its source node along the
 * x axis, then along the y axis to the centre of its target node, with one bend where the two
 * legs meet and none when the centres share an x or y coordinate.
 */
public class EdgeRouter implements Layouter {
    /**
     * The key of the data provider that tells with Boolean.TRUE which edges are routed; without
     * the provider every edge is routed.
     */
    public static final Object SELECTED_EDGES_KEY = "EdgeRouter.SELECTED_EDGES_KEY";

    public boolean canLayout(LayoutGraph graph) {
        return true;
    }

    public void doLayout(LayoutGraph graph) {
        DataProvider selected = graph.getDataProvider(SELECTED_EDGES_KEY);
        for (EdgeCursor edges = graph.edges(); edges.ok(); edges.next()) {
            Edge edge = edges.edge();
            // When a provider exists, only Boolean.TRUE routes the edge; null or any other value
            // leaves it as it is.
            if (selected == null || Boolean.TRUE.equals(selected.get(edge))) {
                route(graph, edge);
            }
        }
    }

    private void route(LayoutGraph graph, Edge edge) {
        EdgeLayout layout = graph.getEdgeRealizerView(edge);
        double sx = graph.getNodeCenterX(edge.source());
        double sy = graph.getNodeCenterY(edge.source());
        double tx = graph.getNodeCenterX(edge.target());
        double ty = graph.getNodeCenterY(edge.target());
        // Old bends go first, so the route holds at most the one bend added below.
        layout.clearBends();
        layout.setSource(new PointD(0, 0));
        layout.setTarget(new PointD(0, 0));
        // Equal x or y centres already lie on one axis, so no bend is needed. For example, (0,0)
        // to (50,20) bends at (50,0).
        if (sx != tx && sy != ty) {
            layout.addPoint(tx, sy);
        }
    }
}
