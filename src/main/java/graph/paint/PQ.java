package graph.paint;

/**
 * The role of a node's style property handler in a node configuration.
 */
public interface PQ {
}
