package graph.layout;

import graph.base.Node;
import graph.base.NodeCursor;

import java.awt.geom.Rectangle2D;

/**
 * Measures groups of nodes.
 */
public final class Extents {
    private Extents() {
    }

    /**
     * The box around the nodes from the cursor's position on; empty (0,0,-1,-1) without nodes.
     */
    public static Rectangle2D measure(LayoutGraph graph, NodeCursor nodes) {
        Rectangle2D box = null;
        // This advances the caller's cursor to its end, so pass a fresh cursor to measure again.
        for (; nodes.ok(); nodes.next()) {
            Node n = nodes.node();
            Rectangle2D r = new Rectangle2D.Double(graph.getNodeX(n), graph.getNodeY(n), graph.getNodeWidth(n), graph.getNodeHeight(n));
            if (box == null) {
                box = r;
            } else {
                box.add(r);
            }
        }
        // A negative width and height make Rectangle2D report the box as empty.
        return box != null ? box : new Rectangle2D.Double(0, 0, -1, -1);
    }
}
