package F.P;

import F.geom.Size;
import graph.base.EdgeCursor;
import graph.base.Node;
import graph.geom.OrientedBox;
import graph.paint.Element;
import graph.paint.Graph2DView;

/**
 * The edge-opposite label model: the label stands beside the node, away from its edges.
 */
public class Rl implements Kind {
    private final Graph2DView view;
    private final Node node;

    /**
     * A model for the node of the view; either may be null, and then the label's host node is
     * used.
     */
    public Rl(Graph2DView view, Node node) {
        this.view = view;
        this.node = node;
    }

    public Object getDefaultValue() {
        return null;
    }

    /**
     * This model has no values; the place follows only from the edges.
     */
    public Object createValue(OrientedBox box, Element host) {
        return null;
    }

    /**
     * The label's centre lies outside the node on the side opposite to the mean direction of the
     * node's edges; below the node when the edges cancel out.
     */
    public OrientedBox computeBounds(Size size, Element host, Object value) {
        // The host's own node wins over the one given to the constructor.
        Node n = host.getNode() != null ? host.getNode() : node;
        Graph2DView v = n != null && n.getGraph() instanceof Graph2DView ? (Graph2DView) n.getGraph() : view;
        double dx = 0;
        double dy = 0;
        if (n != null && v != null) {
            for (EdgeCursor ec = n.edges(); ec.ok(); ec.next()) {
                Element other = v.getNodeRealizer(ec.edge().opposite(n));
                double ex = other.getCenterX() - host.getCenterX();
                double ey = other.getCenterY() - host.getCenterY();
                double len = Math.hypot(ex, ey);
                // An edge to a node with the same centre adds no direction.
                if (len > 0) {
                    dx += ex / len;
                    dy += ey / len;
                }
            }
        }
        double len = Math.hypot(dx, dy);
        // When the directions cancel to under 1e-9, the label goes below the node.
        double ux = len > 1e-9 ? -dx / len : 0;
        double uy = len > 1e-9 ? -dy / len : 1;
        // The distance is half the sum of both diagonals, so the circles around node and label
        // just touch and the label never overlaps the node. A node 80 by 60 (diagonal 100) and a
        // label 30 by 40 (diagonal 50) give 75.
        double r = (Math.hypot(host.getWidth(), host.getHeight()) + Math.hypot(size.getWidth(), size.getHeight())) / 2;
        double cx = host.getCenterX() + ux * r;
        double cy = host.getCenterY() + uy * r;
        return new OrientedBox(cx - size.getWidth() / 2, cy + size.getHeight() / 2, size.getWidth(), size.getHeight(), 0, -1);
    }
}
