package F.base;

import graph.base.ItemCursor;

import java.util.Collection;

/**
 * A cursor over a snapshot of items, so the sequence may change while it is walked.
 */
public abstract class AbstractCursor implements ItemCursor {
    private final Object[] items;
    /**
     * Starts at 0, the first item.
     */
    private int pos;

    protected AbstractCursor(Collection items) {
        // toArray copies the items, so changes to the collection do not reach the cursor.
        this(items.toArray());
    }

    protected AbstractCursor(Object[] items) {
        this.items = items;
    }

    public boolean ok() {
        // Moving before the first or past the last item makes ok false, and current then throws.
        // An empty cursor is never ok.
        return pos >= 0 && pos < items.length;
    }

    public Object current() {
        return items[pos];
    }

    public void next() {
        pos++;
    }

    public void prev() {
        pos--;
    }

    public void toFirst() {
        pos = 0;
    }

    public void toLast() {
        pos = items.length - 1;
    }

    public int size() {
        return items.length;
    }
}
