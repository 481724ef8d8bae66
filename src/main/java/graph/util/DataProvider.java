package graph.util;

/**
 * Gives a value for a key, such as a node or an edge.
 */
public interface DataProvider {
    /**
     * Keys may be any objects, and each implementation decides what an unknown key gives.
     */
    Object get(Object key);
}
