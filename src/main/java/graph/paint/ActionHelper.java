package graph.paint;

import graph.base.EdgeCursor;
import graph.base.EdgeSet;
import graph.base.NodeContainer;
import graph.base.NodeCursor;
import graph.base.NodeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    /**
     * The action is not kept, so the helper holds no state between calls.
     */
    ActionHelper(ViewAction action) {
    }

    /**
     * Routes the selected edges of the view.
     */
    void perform(Graph2DView view) {
        // Only selected edges get an entry, so the provider answers null for every other edge.
        final HashMap modes = new HashMap();
        for (EdgeCursor c = view.getSelectedEdges(); c.ok(); c.next()) {
            modes.put(c.edge(), "route");
        }
        // Reads and writes go to the same map, so a mode set during the layout is seen by later
        // reads.
        view.setDataProvider(EDGE_MODE_KEY, new NodeMap() {
            public Object get(Object edge) {
                return modes.get(edge);
            }

            public void set(Object edge, Object mode) {
                modes.put(edge, mode);
            }
        });
        new ConnectorLayout(new graph.layout.routing.engine.EdgeRouter()).doLayout(view);
        // Taken off after the run so that later layouts do not see this run's modes.
        view.removeDataProvider(EDGE_MODE_KEY);
    }

    /**
     * Gives the edges their paths from the map (or the clones of those paths), then selects the
     * nodes and edges.
     */
    void restoreState(Graph2DView view, NodeContainer nodes, EdgeSet edges, Map edgeToPathMap, Map clonedPathMap) {
        restoreGraph(view, nodes, edges, edgeToPathMap, clonedPathMap);
        applySelection(view, nodes, edges);
    }

    NodeContainer captureSelection(Graph2DView view) {
        NodeContainer nodes = new NodeContainer();
        for (NodeCursor c = view.getSelectedNodes(); c.ok(); c.next()) {
            nodes.add(c.node());
        }
        return nodes;
    }

    EdgeSet captureEdges(Graph2DView view) {
        EdgeSet edges = new EdgeSet();
        for (EdgeCursor c = view.getSelectedEdges(); c.ok(); c.next()) {
            edges.add(c.edge());
        }
        return edges;
    }

    void restoreGraph(Graph2DView view, NodeContainer nodes, EdgeSet edges, Map edgeToPathMap, Map clonedPathMap) {
        for (EdgeCursor c = edges.cursor(); c.ok(); c.next()) {
            // Edges without a saved path keep their current state.
            Object path = edgeToPathMap.get(c.edge());
            if (path != null) {
                // A key present in clonedPathMap wins over the path, even when its value is null.
                view.getEdgeRealizer(c.edge()).setState(clonedPathMap.containsKey(path) ? clonedPathMap.get(path) : path);
            }
        }
    }

    /**
     * Makes the given nodes and edges the selection of the view.
     */
    void applySelection(Graph2DView view, NodeContainer nodes, EdgeSet edges) {
        // Clearing first makes the given items the whole selection rather than an addition to it.
        view.unselectAll();
        view.setSelected(nodes.cursor(), true);
        view.setSelected(edges.cursor(), true);
    }

    /**
     * Gives the realizers in the second list the states in the first, and repaints.
     */
    void restoreLists(Graph2DView view, List savedStates, List realizers, Map edgeToPathMap, Map clonedPathMap) {
        // The view is repainted once, after every state is set.
        restoreNodes(savedStates, realizers);
        view.updateTargets();
    }

    /**
     * The states of the node realizers, in node order.
     */
    List captureNodes(Graph2DView view) {
        // This walks nodes in the same order as captureLabels, so while the graph is unchanged,
        // index i of both lists is the same node.
        List states = new ArrayList();
        for (NodeCursor c = view.nodes(); c.ok(); c.next()) {
            states.add(view.getNodeRealizer(c.node()).getState());
        }
        return states;
    }

    /**
     * The node realizers, in node order.
     */
    List captureLabels(Graph2DView view) {
        List realizers = new ArrayList();
        for (NodeCursor c = view.nodes(); c.ok(); c.next()) {
            realizers.add(view.getNodeRealizer(c.node()));
        }
        return realizers;
    }

    void restoreNodes(List savedStates, List realizers) {
        // The lists pair by index, and savedStates needs at least as many entries as realizers, or
        // get throws IndexOutOfBoundsException.
        for (int i = 0; i < realizers.size(); i++) {
            ((Element) realizers.get(i)).setState(savedStates.get(i));
        }
    }

    /**
     * Gives the edge realizers in the second list the states in the first, and repaints.
     */
    void restoreEdges(Graph2DView view, List savedStates, List realizers) {
        // The lists pair by index as in restoreNodes, with the same length rule.
        for (int i = 0; i < realizers.size(); i++) {
            ((EdgeRealizer) realizers.get(i)).setState(savedStates.get(i));
        }
        view.updateTargets();
    }
}
