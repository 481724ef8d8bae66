package graph.paint;

/**
 * A node realizer that holds named style properties.
 */
public interface PropertyHolderNode {
    Object getProperty(String key);
}
