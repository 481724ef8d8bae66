package graph.paint;

/**
 * Marks the package's own creation of a configuration registry.
 */
final class ConfigurationRegistryAccess {
    /**
     * The constructor is private, so the class has no instances.
     */
    private ConfigurationRegistryAccess() {
    }
}
