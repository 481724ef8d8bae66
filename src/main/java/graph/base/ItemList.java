package graph.base;

import F.base.AbstractCursor;

import java.util.ArrayList;

/**
 * A list of items that hands out cursors over a snapshot of its content.
 */
public class ItemList extends ArrayList {
    public ItemList() {
    }

    /**
     * Appends an item.
     */
    public void addLast(Object item) {
        add(item);
    }

    /**
     * The first item, or null when the list is empty.
     */
    public Object first() {
        // Null also comes back when the first item is itself null.
        return isEmpty() ? null : get(0);
    }

    public ItemCursor cursor() {
        return new AbstractCursor(this) {
        };
    }
}
