package graph.paint;

/**
 * Sets up a node realizer, such as the style of its label.
 */
public interface ElementConfigurator {
    void configure(Element element);
}
