package graph.base;

/**
 * A cursor over a snapshot of items, so the sequence may change while it is walked.
 */
class ArrayCursor implements ItemCursor {
    final Object[] items;
    int pos;

    ArrayCursor(Object[] items) {
        this.items = items;
    }

    public boolean ok() {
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

    static final class Nodes extends ArrayCursor implements NodeCursor {
        Nodes(Object[] items) {
            super(items);
        }

        public Node2 current() {
            return (Node2) items[pos];
        }
    }

    static final class Edges extends ArrayCursor implements EdgeCursor {
        Edges(Object[] items) {
            super(items);
        }

        public ConnectorEnd current() {
            return (ConnectorEnd) items[pos];
        }
    }
}
