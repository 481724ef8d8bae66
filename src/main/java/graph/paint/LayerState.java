/*
 * Gathers the edges and nodes of a view that the type bits ask for and sorts them into paint order
 * by the hierarchy layer the owning painter gives each item. It also holds six independent on/off
 * switches for the layer. Nodes come from the view's hierarchy tree when it has one, and otherwise
 * from its node cursor.
 */
package graph.paint;

import graph.base.Edge;
import graph.base.Node;
import graph.base.NodeCursor;
import graph.base.EdgeCursor;
import graph.paint.hierarchy.GraphTree;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * A layer of a ViewPainter with its switches.
 */
class LayerState implements Layer {
    /**
     * Supplies the hierarchy layer of each item; rank reads it during sorting.
     */
    private final ViewPainter owner;
    private boolean active;
    /**
     * Only this switch starts on; the other five start off.
     */
    private boolean visible = true;
    private boolean marked;
    private boolean flagged;
    private boolean enabled;

    LayerState(ViewPainter owner) {
        this.owner = owner;
    }

    /**
     * Sorted by hierarchy layer, and in each layer the edges before the nodes, so that a group
     * is painted over the edges outside it and under its children and their edges.
     */
    public Iterator iterator(final Graph2DView view, int types) {
        // Edges are added before nodes. Because the sort is stable, items of equal rank keep this
        // order.
        final ArrayList items = new ArrayList();
        if ((types & EDGES) != 0) {
            for (EdgeCursor c = view.edges(); c.ok(); c.next()) {
                items.add(c.current());
            }
        }
        if ((types & NODES) != 0) {
            // With no tree, nodes follow the view's own node order instead of the hierarchy walk.
            GraphTree tree = view.getOverview();
            if (tree == null) {
                for (NodeCursor c = view.nodes(); c.ok(); c.next()) {
                    items.add(c.current());
                }
            } else {
                tree.traverse(null, new GraphTree.Visitor() {
                    public void visit(Node node) {
                        // The walk can reach nodes whose graph is not this view, and those are
                        // skipped.
                        if (node.getGraph() == view) {
                            items.add(node);
                        }
                    }
                });
            }
        }
        // Example: an edge in layer 1 ranks 2 and a node in layer 1 ranks 3, while an edge in
        // layer 2 ranks 4. So each layer's edges come before its nodes, and those nodes come
        // before the next layer's edges.
        Collections.sort(items, new Comparator() {
            public int compare(Object a, Object b) {
                return rank(view, a) - rank(view, b);
            }
        });
        return items.iterator();
    }

    private int rank(Graph2DView view, Object item) {
        // Edges get even ranks and nodes get odd ranks, so a node always follows the edges of its
        // own layer.
        return item instanceof Edge ? 2 * owner.getLayer(view, (Edge) item) : 2 * owner.getLayer(view, (Node) item) + 1;
    }

    boolean isActive() {
        return active;
    }

    void setActive(boolean active) {
        this.active = active;
    }

    boolean isVisible() {
        return visible;
    }

    void setVisible(boolean visible) {
        this.visible = visible;
    }

    void setMarked(boolean marked) {
        this.marked = marked;
    }

    boolean isMarked() {
        return marked;
    }

    void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    boolean isFlagged() {
        return flagged;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    boolean isEnabled() {
        return enabled;
    }
}
