package graph.paint;

import graph.base.Edge;
import graph.base.NodeMap;

/**
 * Settings of the stage that pins edge ends to their ports after a layout: per edge when enabled,
 * otherwise one shared end per port.
 */
class LabelLayoutProvider {
    /** The key of the map from each node and edge of the laid-out graph to the view's one. */
    static final Object GROUP_KEY = "LabelLayoutProvider.GROUP_KEY";

    private boolean enabled;

    boolean isEnabled() {
        return enabled;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * A new node realizer with one port, on which port positions are resolved.
     */
    static Element defaultPort() {
        Element node = new Element();
        // Only the constructor's effect on the node is used; the port object itself is not kept.
        new NodePort(node);
        return node;
    }

    /**
     * Whether the edge is pinned at that end: it is when the port map is missing or names a port
     * for the edge.
     */
    static boolean test(NodeMap ports, Edge edge) {
        // A null map pins every edge, at either end.
        return ports == null || ports.get(edge) != null;
    }
}
