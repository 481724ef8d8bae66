package graph.base;

import graph.util.DataProvider;

/**
 * A data provider whose values can be set per node or edge.
 */
public interface NodeMap extends DataProvider {
    /**
     * The key is the node or edge that the value belongs to.
     */
    void set(Object key, Object value);
}
