package graph.paint;

import graph.base.Node2;

/**
 * Decides which recorded node removals are made again in a graph.
 */
public interface RemovalPolicy {
    boolean acceptRemoval(Node2 node);
}
