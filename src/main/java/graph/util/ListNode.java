package graph.util;

import java.util.List;

/**
 * A cell of a list: the value it holds and the way to the cell after it.
 */
public class ListNode {
    private final List list;
    private final Object value;

    /**
     * The cell of the given value in the list.
     */
    public ListNode(List list, Object value) {
        this.list = list;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    /**
     * The cell after this one, or null at the end of the list.
     */
    public ListNode getNext() {
        // Each call searches the list anew, so one step costs time linear in the list's length,
        // and it reflects later changes to the list.
        int i = list.indexOf(value) + 1;
        return i < list.size() ? new ListNode(list, list.get(i)) : null;
    }
}
