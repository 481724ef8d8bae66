package graph.paint;

import graph.base.Node;

/**
 * A node of a view, bound to its realizer.
 */
class RealizedNode extends Node implements ViewElement {
    Element realizer;

    RealizedNode(Graph2DView view, Element realizer) {
        super(view);
        this.realizer = realizer;
        // The realizer is bound only after the base node is built. A null realizer throws here.
        realizer.setNode(this);
    }
}
