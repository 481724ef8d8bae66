package graph.paint;

/**
 * The role of a node's label model in a node configuration.
 */
public interface Rc {
}
