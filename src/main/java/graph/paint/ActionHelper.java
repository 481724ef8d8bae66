package graph.paint;

/**
 * The keys under which the routing actions hand edge modes and the edges to route to a layout.
 */
class ActionHelper {
    /** The key of the map from each edge to its mode. */
    static final Object EDGE_MODE_KEY = "ActionHelper.EDGE_MODE_KEY";

    /** The key of the provider that tells the edge router which edges to route. */
    static final Object SELECTED_EDGES_KEY = graph.layout.routing.engine.EdgeRouter.SELECTED_EDGES_KEY;

    /** The mode of an edge whose path is put back on the straight line. */
    static final Object MODE_RESET = "reset";
}
