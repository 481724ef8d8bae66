/*
 * Typed cursors over an array of nodes or edges, which graphs, nodes and containers fill from a
 * fresh copy of their lists.
 */
package graph.base;

import F.base.AbstractCursor;

final class ArrayCursor {
    private ArrayCursor() {
    }

    static final class Nodes extends AbstractCursor implements NodeCursor {
        Nodes(Object[] items) {
            super(items);
        }

        /**
         * The cast fails on an item that is not a node.
         */
        public Node current() {
            return (Node) super.current();
        }
    }

    static final class Edges extends AbstractCursor implements EdgeCursor {
        Edges(Object[] items) {
            super(items);
        }

        public Edge current() {
            return (Edge) super.current();
        }
    }
}
