package graph.paint;

/**
 * The role of a node's hot spot painter in a node configuration.
 */
public interface Pv {
}
