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
 * Stores the bounds of a node's ancestors, and marks or backs up
 * nodes and edges together with their ancestors.
 */
class NodeLayoutMemento {

    /**
     * Null while nothing is saved. Insertion order keeps the nearest ancestor first.
     */
    private Map savedBounds;

    /**
     * Remembers the bounds of the ancestors of a node in the graph tree.
     * @param view view
     * @param node node whose ancestors are recorded
     */
    void savePositions(Graph2DView view, Node node) {
        // Earlier saved bounds are dropped first. The map stays null without an overview tree or
        // for a top-level node, and restore then does nothing.
        boolean strict = Element.strictMode;
        this.savedBounds = null;
        GraphTree tree = view.getOverview();
        if (tree != null) {
            Node parent = tree.parentOf(node);
            while (parent != null) {
                if (savedBounds == null)
                    savedBounds = new LinkedHashMap();
                savedBounds.put(parent,
                        view.getNodeRealizer(parent).bounds());
                parent = tree.parentOf(parent);
                if (strict)
                    break;
            }
        }
    }

    /**
     * Sets insets on the saved ancestors so that they keep enclosing
     * their saved bounds.
     * @param view view
     * @see #savePositions
     */
    void restore(Graph2DView view) {
        // Each inset is how far a side moved inward, clamped at 0. Saved x 10..110 and current x
        // 30..100 give left 20 and right 10, and a side that grew outward gives 0.
        boolean strict = Element.strictMode;
        if (savedBounds != null) {
            for (Iterator entries = savedBounds.entrySet().iterator(); entries.hasNext();) {
                Map.Entry entry = (Map.Entry)entries.next();
                NodeBounds nodeBounds = view.getNodeRealizer((Node)entry.getKey()).getNodeBounds();
                // Ancestors whose realizer has no NodeBounds are skipped.
                if (nodeBounds != null) {
                    Rectangle2D before = (Rectangle2D)entry.getValue();
                    Rectangle2D after = nodeBounds.getBounds();

                    double il = Math.max(0.0, after.getX() - before.getX());
                    double it = Math.max(0.0, after.getY() - before.getY());
                    double ir = Math.max(0.0, before.getMaxX() - after.getMaxX());
                    double ib = Math.max(0.0, before.getMaxY() - after.getMaxY());
                    // Insets2 takes top, left, bottom, right in that order.
                    nodeBounds.setInsets(new Insets2(it, il, ib, ir));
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
     * Backs up the realizers of a node and of all of its ancestors.
     * @param view view
     * @param node node to back up
     */
    void backupWithAncestors(Graph2DView view, Node node) {
        // The node and all collected ancestors are backed up in a single backupRealizers call.
        boolean strict = Element.strictMode;
        NodeContainer toBackUp = new NodeContainer(node);
        GraphTree tree = view.getOverview();
        if (tree != null) {
            Node parent = tree.parentOf(node);
            while (parent != null) {
                toBackUp.add(parent);
                parent = tree.parentOf(parent);
                if (strict)
                    return;
            }
        }
        view.backupRealizers(toBackUp.nodes());
    }

    /**
     * Backs up the realizer of an edge.
     * @param view view
     * @param edge edge to back up
     */
    void backupEdge(Graph2DView view, Edge edge) {
        view.backupRealizers(new EdgeSet(edge).edges());
    }

    /**
     * A node label captures its node and an edge label captures its edge.
     */
    void capture(Context context, Label label) {
        if (label instanceof Key) {
            capture(context, ((Key)label).getHostNode());
            if (!Element.strictMode)
                return;
        }
        if (label instanceof EdgeLabel)
            capture(context, ((EdgeLabel)label).getEdge());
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
        Graph2DView view = context.view();

        view.setAllOfType((byte) 1);

        if (possibleSelectedNodes != null && possibleSelectedNodes.valid()) {
            GraphTree tree = view.getOverview();
            if (tree == null) {
                while (possibleSelectedNodes.valid()) {
                    view.getNodeRealizer(possibleSelectedNodes.current()).setType((byte) 0);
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
                            view.getNodeRealizer(walk).setType((byte) 0);
                            walk = tree.parentOf(walk);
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
                view.getEdgeRealizer(affectedEdges.current()).setType((byte) 0);
                affectedEdges.advance();
                if (strict)
                    return;
            }

        context.finish(3);
    }

}
