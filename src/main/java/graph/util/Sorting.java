package graph.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts lists.
 */
public final class Sorting {
    private Sorting() {
    }

    /**
     * Sorts the list in place; equal elements keep their order.
     */
    public static void sort(List list, Comparator comparator) {
        // A null comparator sorts by natural order.
        Collections.sort(list, comparator);
    }
}
