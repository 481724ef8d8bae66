/*
 * Narrows another traversal to the elements that count as highlighted, in forward or reversed
 * order. The inner traversal is iterated twice, once through a node highlight filter and once
 * through an edge highlight filter, each built with this matcher and the view. The two filtered
 * streams are then merged and expanded with the caller's flags. A node matches when it, one of its
 * labels or one of its ports is selected, or when walkParents is set and an ancestor in the group
 * tree matches. An edge matches through its own selection, a selected bend, or either end node.
 */
package graph.paint;

import graph.base.Edge;
import graph.base.Node;
import graph.paint.hierarchy.GraphTree;
import graph.util.FilterIterator;

import java.util.Iterator;

/**
 * Traverses the elements of another traversal that are selected or highlighted,
 * edges whose end nodes match and, optionally, nodes whose parent groups match.
 */
class HighlightMatcher implements Traversal {

    private Traversal inner;
    /**
     * Whether node matching also climbs the view's group tree.
     */
    private boolean walkParents;

    /**
     * Creates a new HighlightMatcher.
     */
    public HighlightMatcher(Traversal t, boolean walkParents) {
        this.inner = t;
        this.walkParents = walkParents;
    }

    public Iterator iterateForward(Graph2DView view, int flags) {
        return iterate(view, flags, true);
    }

    public Iterator iterateReversed(Graph2DView view, int mode) {
        return iterate(view, mode, false);
    }

    private Iterator iterate(Graph2DView view, int flags, boolean forward) {
        // Elements of the inner traversal that pass the two highlight filters.
        FilterIterator nodeSource = new FilterIterator(
                innerIterator(view, forward), new NodeHighlightFilter(this, view));
        FilterIterator edgeSource = new FilterIterator(
                innerIterator(view, forward), new EdgeHighlightFilter(this, view));
        MergedIterator all = new MergedIterator(edgeSource, nodeSource, forward);
        // The caller's flags reach only the expanding step.
        return new ExpandingIterator(view, all, flags, forward);
    }

    private Iterator innerIterator(Graph2DView view, boolean forward) {
        // The inner traversal is always queried with the fixed mode 3, whatever flags the caller
        // passed.
        return forward ? inner.iterateForward(view, 3)
                : inner.iterateReversed(view, 3);
    }

    /**
     * An element that is neither a Node nor a Edge never matches.
     */
    private boolean matchesAny(Object element, Graph2DView view) {
        // && binds tighter than ||, so each instanceof test guards its own cast.
        return element instanceof Node && matchesNode(view, (Node)element)
                || element instanceof Edge
                        && matchesEdge(view, (Edge)element);
    }

    private boolean matchesNode(Graph2DView view, Node node) {
        if (view.isNodeSelected(node) || hasSelectedLabel(view, node) || hasSelectedPort(view, node))
            return true;
        // With walkParents set, the test recurses up the group tree until an ancestor matches or
        // parentOf returns null. For example, a node in group G, which sits inside group H,
        // matches when H is selected: the node fails, G fails, and H succeeds. Without a group
        // tree the result is false.
        if (walkParents) {
            GraphTree groups = view.getOverview();
            if (groups != null) {
                Node parent = groups.parentOf(node);
                return parent != null && matchesNode(view, parent);
            }
        }
        return false;
    }

    /**
     * End nodes are tested with matchesNode, so the parent walk applies here too: an edge touching
     * a node inside a selected group matches when walkParents is set.
     */
    private boolean matchesEdge(Graph2DView view, Edge edge) {
        // An edge matches if it is selected or highlighted, or if one of its end nodes matches.
        return view.isEdgeSelected(edge) || hasSelectedBend(view, edge)
                || matchesNode(view, edge.sourceNode()) || matchesNode(view, edge.targetNode());
    }

    private boolean hasSelectedPort(Graph2DView view, Node node) {
        boolean strict = Element.strictMode;
        Element model = view.getNodeRealizer(node);
        if (model.portCount() > 0)
            for (Iterator it = model.ports(); it.hasNext(); ) {
                boolean active = ((NodePort) it.next()).isSelected();
                while (active) {
                    active = true;
                    if (!strict)
                        return active;
                }
            }
        return false;
    }

    /**
     * A node without labels yields false.
     */
    private boolean hasSelectedLabel(Graph2DView view, Node node) {
        boolean strict = Element.strictMode;
        Element model = view.getNodeRealizer(node);
        for (int i = 0; i < model.labelCount(); i++) {
            boolean highlighted = model.getLabel(i).isSelected();
            if (strict)
                return highlighted;
            if (highlighted)
                return true;
        }
        return false;
    }

    /**
     * An edge without bends yields false.
     */
    private boolean hasSelectedBend(Graph2DView view, Edge edge) {
        boolean strict = Element.strictMode;
        EdgeRealizer realizer = view.getEdgeRealizer(edge);
        for (int i = 0; i < realizer.bendCount(); i++) {
            boolean highlighted = realizer.getBend(i).isSelected();
            if (strict)
                return highlighted;
            if (highlighted)
                return true;
        }
        return false;
    }

    // Used by the highlight filters to test elements.
    static boolean matches(HighlightMatcher matcher, Object element, Graph2DView view) {
        return matcher.matchesAny(element, view);
    }

}
