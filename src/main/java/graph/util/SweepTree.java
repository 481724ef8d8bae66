package graph.util;

import java.util.Map;
import java.util.TreeMap;

/**
 * Distinct comparable keys in their natural order. Every insert puts the key at its place in
 * that order; the entry given to insertAfter and attach only names the neighbour the caller
 * expects.
 */
public class SweepTree {
    /**
     * Natural order: keys must be mutually Comparable, and a null key makes TreeMap throw.
     */
    private final TreeMap entries = new TreeMap();

    public int size() {
        return entries.size();
    }

    /**
     * The first entry, or null when the tree is empty.
     */
    public SweepEntry first() {
        return entries.isEmpty() ? null : (SweepEntry) entries.firstEntry().getValue();
    }

    /**
     * The entry with the greatest key less than the given one, or null.
     */
    public SweepEntry find(Object key) {
        // The lower key is strict: over the keys {3, 5, 7}, find(5) gives 3, not 5.
        Map.Entry e = entries.lowerEntry(key);
        return e == null ? null : (SweepEntry) e.getValue();
    }

    public void add(Object key) {
        // Adding a key that is already present swaps in a new entry. The size stays the same, and
        // an older entry for that key still answers next().
        entries.put(key, new Entry(key));
    }

    public void insertAfter(SweepEntry entry, Object key) {
        add(key);
    }

    public void attach(SweepEntry entry, Object key) {
        add(key);
    }

    private final class Entry implements SweepEntry {
        private final Object key;

        Entry(Object key) {
            this.key = key;
        }

        public Object getKey() {
            return key;
        }

        public SweepEntry next() {
            // Asks the map on each call, so next() sees keys added after this entry was made.
            Map.Entry e = entries.higherEntry(key);
            return e == null ? null : (SweepEntry) e.getValue();
        }
    }
}
