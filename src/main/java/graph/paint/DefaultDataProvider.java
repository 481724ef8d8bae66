package graph.paint;

import graph.util.DataProvider;

/**
 * A data provider that holds no values.
 */
class DefaultDataProvider implements DataProvider {
    public Object get(Object key) {
        // Every key reads as absent.
        return null;
    }
}
