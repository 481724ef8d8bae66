package graph.paint;

/**
 * The role of a node's initializer in a node configuration: it prepares a realizer that takes the
 * configuration.
 */
public interface PB {
    /**
     * Prepares the given realizer in place; nothing is returned.
     */
    void initialize(GenericNodeRealizer realizer);
}
