package graph.paint;

/**
 * The role of a node's size constraint in a node configuration.
 */
public interface SizeConstraint {
}
