/*
 * Binds an edge of a view to the EdgeRealizer that paints it, linking both ways on construction.
 */
package graph.paint;

import graph.base.Edge;
import graph.base.Node;

/**
 * An edge of a view, bound to its realizer.
 */
class RealizedEdge extends Edge implements ViewElement {
    EdgeRealizer realizer;

    RealizedEdge(Graph2DView view, Node source, Edge sourceRef, Node target, Edge targetRef, int sourceDir, int targetDir, EdgeRealizer realizer) {
        super(view, source, sourceRef, target, targetRef, sourceDir, targetDir);
        this.realizer = realizer;
        // Points the realizer back at this edge; the base constructor has already run.
        realizer.setEdge(this);
    }
}
