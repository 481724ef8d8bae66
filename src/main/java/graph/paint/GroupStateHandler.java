package graph.paint;

/**
 * The role of a node's group state handler in a node configuration.
 */
public interface GroupStateHandler {
}
