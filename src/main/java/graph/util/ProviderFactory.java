package graph.util;

/**
 * Makes data providers.
 */
public final class ProviderFactory {
    private ProviderFactory() {
    }

    /**
     * A provider that gives the same value for every key.
     */
    public static DataProvider create(final Object value) {
        return new DataProvider() {
            public Object get(Object key) {
                // The key is ignored, so a null key gives the same value too.
                return value;
            }
        };
    }
}
