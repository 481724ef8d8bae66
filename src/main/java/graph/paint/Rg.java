package graph.paint;

/**
 * The role of a node's mouse input editor in a node configuration.
 */
public interface Rg {
}
