/*
 * Holds a WeakHashMap whose entries are dropped once their keys are otherwise unreachable;
 * getCache and cacheOf return this live map, not a copy.
 */
package graph.paint;

import java.util.Map;
import java.util.WeakHashMap;

class WeakCache {
    private WeakHashMap cache = new WeakHashMap();

    private WeakCache() {
    }

    public Map getCache() {
        return this.cache;
    }

    static WeakHashMap cacheOf(final WeakCache weakCache) {
        return weakCache.cache;
    }

    WeakCache(final WeakCacheAccess access) {
        this();
    }
}
