package graph.paint;

/**
 * A node realizer that holds named style properties.
 */
public interface PropertyHolderNode {
    /**
     * The key is a property name, as in the text keys of getStyleProperties.
     */
    Object getProperty(String key);

    /**
     * The name of the configuration the realizer paints with.
     */
    String getCustomConfiguration();

    Object getUserData();

    /**
     * The style properties as map entries with text keys.
     */
    java.util.Set getStyleProperties();
}
