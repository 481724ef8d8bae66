package graph.paint;

import F.base.AbstractCursor;
import graph.base.ItemList;
import graph.util.ListNode;

/**
 * A list of bends.
 */
public class BendList extends ItemList {
    public BendCursor bends() {
        return new Cursor(toArray());
    }

    /**
     * Inserts the bend after the given cell, or last when the cell is null.
     */
    public ListNode insertAfter(Object bend, ListNode cell) {
        add(cell == null ? size() : indexOf(cell.getValue()) + 1, bend);
        return new ListNode(this, bend);
    }

    /**
     * Inserts the bend before the given cell, or first when the cell is null.
     */
    public ListNode insertBefore(Object bend, ListNode cell) {
        add(cell == null ? 0 : indexOf(cell.getValue()), bend);
        return new ListNode(this, bend);
    }

    /**
     * The cell of the bend, or null when the bend is not in the list.
     */
    public ListNode findNode(Object bend) {
        return contains(bend) ? new ListNode(this, bend) : null;
    }

    public Object elementAt(int i) {
        return get(i);
    }

    /**
     * The first cell, or null when the list is empty.
     */
    public ListNode first() {
        return isEmpty() ? null : new ListNode(this, get(0));
    }

    static class Cursor extends AbstractCursor implements BendCursor {
        Cursor(Object[] bends) {
            super(bends);
        }
    }
}
