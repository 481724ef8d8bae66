package graph.paint;

/**
 * The role of a node's bounds provider in a node configuration.
 */
public interface QU {
}
