package graph.paint;

import java.util.Iterator;

/**
 * The elements of a graph that one paint pass paints, in paint order.
 */
public interface Layer {
    /** Bit of the types argument: nodes. */
    int NODES = 1;
    /** Bit of the types argument: edges. */
    int EDGES = 2;

    /** The view's elements of the given types in paint order. */
    Iterator iterator(Graph2DView view, int types);
}
