package graph.paint;

import graph.base.Node;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The guide of a size snap: a line along the matched side of the resized node and of every node
 * whose width (horizontal) or height has the matched size.
 */
final class SnapPredicate implements Drawable {
    private final ConnectorRouter router;
    private final boolean horizontal;
    private final List nodes = new ArrayList();

    /**
     * The resized node goes last, so its guide is painted over those of the matching nodes.
     */
    SnapPredicate(ConnectorRouter router, SweepKey target, boolean horizontal, Node node) {
        this.router = router;
        this.horizontal = horizontal;
        nodes.addAll(target.nodes);
        nodes.add(node);
    }

    public void paint(Graphics2D g) {
        for (Iterator it = nodes.iterator(); it.hasNext();) {
            ConnectorRouter.paintSizeGuide(router, g, router.getGraphView().getGraph(), (Node) it.next(), horizontal);
        }
    }

    public Rectangle getBounds() {
        Rectangle2D r = null;
        // The list always holds at least the resized node, so r is set before the bounds are read.
        for (Iterator it = nodes.iterator(); it.hasNext();) {
            Rectangle2D b = ConnectorRouter.computeSizeGuideBounds(router, router.getGraphView().getGraph(), (Node) it.next(), horizontal);
            if (r == null) {
                r = b;
            } else {
                // Each further guide widens the union, which starts as the first guide's bounds.
                r.add(b);
            }
        }
        return r.getBounds();
    }
}
