package graph.paint;

import graph.base.Node;

/**
 * Decides which recorded node removals are made again in a graph.
 */
public interface RemovalPolicy {
    /**
     * Whether the removal of the recorded node is made in the graph.
     */
    boolean acceptRemoval(Node node);
}
