package graph.paint;

/**
 * The role of a node's layer handler in a node configuration.
 */
public interface Pj {
}
