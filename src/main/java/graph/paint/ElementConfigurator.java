package graph.paint;

/**
 * Sets up a node realizer, such as the style of its label; as a configuration's initializer it
 * sets up each realizer that takes the configuration.
 */
public interface ElementConfigurator extends PB {
    void configure(Element element);

    /**
     * The realizer is itself the element to configure, so initializing it just configures it.
     */
    default void initialize(GenericNodeRealizer realizer) {
        configure(realizer);
    }
}
