/*
 * Sorts graph nodes by the positions they have in a Graph2DView, reading both coordinates from the
 * view at the time of each comparison.
 */
package app.render.box;

import graph.base.Node;
import graph.paint.Graph2DView;

import java.util.Comparator;

// Orders nodes by their y coordinate, then by their x coordinate.
class NodeOrderComparator implements Comparator {
    private final NodeRenderer owner;
    private final Graph2DView graph;

    NodeOrderComparator(NodeRenderer renderer, Graph2DView view) {
        owner = renderer;
        graph = view;
    }

    /**
     * For example, nodes at (5,10) and (2,10) tie on y, so the one with x 2 sorts first. Equal y
     * and x give 0.
     */
    public int compare(Object a, Object b) {
        double yA = graph.getNodeY((Node)a);
        double yB = graph.getNodeY((Node)b);
        if (yA > yB) return 1;
        if (yA < yB) return -1;
        double xA = graph.getNodeX((Node)a);
        double xB = graph.getNodeX((Node)b);
        if (xA > xB) return 1;
        if (xA < xB) return -1;
        return 0;
    }
}
