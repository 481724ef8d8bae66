package F.layout;

/**
 * Keys of the data providers that give the source and target port of each edge.
 */
public interface PortKeys {
    /**
     * Plain strings, so equal keys match by value as well as by identity.
     */
    Object SOURCE_KEY = "F.layout.PortKeys.SOURCE_KEY";
    Object TARGET_KEY = "F.layout.PortKeys.TARGET_KEY";
}
