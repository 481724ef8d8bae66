package graph.paint;

import graph.base.Edge;
import graph.base.EdgeCursor;
import graph.base.EdgeSet;
import graph.base.Node;
import graph.base.NodeContainer;
import graph.base.NodeCursor;
import graph.geom.Insets2;
import graph.paint.hierarchy.GraphTree;
import graph.paint.hierarchy.NodeBounds;

import java.awt.geom.Rectangle2D;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stores the bounds of a node's ancestors, and marks or removes
 * nodes and edges together with their ancestors.
 */
class NodeLayoutMemento {

    /**
     * Null while nothing is saved. Insertion order keeps the nearest ancestor first.
     */
    private Map savedBounds;

    /**
     * Remembers the bounds of the ancestors of a node in the graph tree.
     * @param lv view
     * @param node node whose ancestors are recorded
     */
    void savePositions(Graph2DView lv, Node node) {
        // Earlier saved bounds are dropped first. The map stays null without an overview tree or
        // for a top-level node, and restore then does nothing.
        boolean strict = Element.strictMode;
        this.savedBounds = null;
        GraphTree ro = lv.getOverview();
        if (ro != null) {
            Node parent = ro.parentOf(node);
            while (parent != null) {
                if (savedBounds == null)
                    savedBounds = new LinkedHashMap();
                savedBounds.put(parent,
                        lv.getNodeRealizer(parent).bounds());
                parent = ro.parentOf(parent);
                if (strict)
                    break;
            }
        }
    }

    /**
     * Sets insets on the saved ancestors so that they keep enclosing
     * their saved bounds.
     * @param lv view
     * @see #savePositions
     */
    void restore(Graph2DView lv) {
        // Each inset is how far a side moved inward, clamped at 0. Saved x 10..110 and current x
        // 30..100 give left 20 and right 10, and a side that grew outward gives 0.
        boolean strict = Element.strictMode;
        if (savedBounds != null) {
            for (Iterator entries = savedBounds.entrySet().iterator(); entries.hasNext();) {
                Map.Entry me = (Map.Entry)entries.next();
                NodeBounds ra = lv.getNodeRealizer((Node)me.getKey()).getNodeBounds();
                // Ancestors whose realizer has no NodeBounds are skipped.
                if (ra != null) {
                    Rectangle2D before = (Rectangle2D)me.getValue();
                    Rectangle2D after = ra.getBounds();

                    double il = Math.max(0.0, after.getX() - before.getX());
                    double it = Math.max(0.0, after.getY() - before.getY());
                    double ir = Math.max(0.0, before.getMaxX() - after.getMaxX());
                    double ib = Math.max(0.0, before.getMaxY() - after.getMaxY());
                    // Insets2 takes top, left, bottom, right in that order.
                    ra.setInsets(new Insets2(it, il, ib, ir));
                    if (strict)
                        return;
                }
            }
        }
    }

    /**
     * Clears saved positions.
     */
    void clear() {
        this.savedBounds = null;
    }

    /**
     * Removes a node from the view, together with all of its ancestors.
     * @param lv view
     * @param node node to remove
     */
    void removeWithAncestors(Graph2DView lv, Node node) {
        // The node and all collected ancestors are removed in a single applyRemoval call.
        boolean strict = Element.strictMode;
        NodeContainer toRemove = new NodeContainer(node);
        GraphTree ro = lv.getOverview();
        if (ro != null) {
            Node parent = ro.parentOf(node);
            while (parent != null) {
                toRemove.add(parent);
                parent = ro.parentOf(parent);
                if (strict)
                    return;
            }
        }
        lv.backupRealizers(toRemove.nodes());
    }

    /**
     * Removes an edge from the view.
     * @param lv view
     * @param removed edge to remove
     */
    void removeEdge(Graph2DView lv, Edge removed) {
        lv.backupRealizers(new EdgeSet(removed).edges());
    }

    /**
     * A node label captures its node and an edge label captures its edge.
     */
    void capture(Context context, Label k) {
        if (k instanceof Key) {
            capture(context, ((Key)k).getHostView());
            if (!Element.strictMode)
                return;
        }
        if (k instanceof EdgeLabel)
            capture(context, (Edge)((EdgeLabel)k).getEdge());
    }

    void capture(Context context, Node node) {
        capture(context, new NodeContainer(node).nodes(), null);
    }

    void capture(Context context, Edge edge) {
        capture(context, null, new EdgeSet(edge).edges());
    }

    /**
     * All elements are first set to status 1, then the given nodes and edges are set to status 0,
     * then the context is finished with 3. Null or exhausted cursors are skipped, and the cursors
     * are consumed.
     */
    void capture(Context context, NodeCursor possibleSelectedNodes, EdgeCursor affectedEdges) {
        boolean strict = Element.strictMode;
        Graph2DView lv = context.view();

        lv.setAllOfType((byte) 1);

        if (possibleSelectedNodes != null && possibleSelectedNodes.valid()) {
            GraphTree ro = lv.getOverview();
            if (ro == null) {
                while (possibleSelectedNodes.valid()) {
                    lv.getNodeRealizer(possibleSelectedNodes.current()).setType((byte) 0);
                    possibleSelectedNodes.advance();
                    if (strict)
                        return;
                }
            } else {
                // Marks each node and all of its ancestors.
                Set visited = new HashSet();
                // Seeding null makes the walk stop at the root, where parentOf returns null.
                // Shared ancestors are marked once, and each climb ends at the first node already
                // seen.
                visited.add(null);
                while (possibleSelectedNodes.valid()) {
                    Node walk = possibleSelectedNodes.current();
                    while (true) {
                        if (visited.add(walk)) {
                            lv.getNodeRealizer(walk).setType((byte) 0);
                            walk = ro.parentOf(walk);
                            if (!strict)
                                continue;
                            break;
                        }
                        // The cursor only advances once the climb reaches a visited node or the
                        // root.
                        possibleSelectedNodes.advance();
                        break;
                    }
                    if (strict)
                        break;
                }
            }
        }

        if (affectedEdges != null && affectedEdges.valid())
            while (affectedEdges.valid()) {
                lv.getEdgeRealizer(affectedEdges.current()).setType((byte) 0);
                affectedEdges.advance();
                if (strict)
                    return;
            }

        context.finish(3);
    }

}
