package graph.paint;

/**
 * The role of a node's hot spot hit test in a node configuration.
 */
public interface PR {
}
