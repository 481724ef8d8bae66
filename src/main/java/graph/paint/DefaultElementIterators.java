package graph.paint;

import graph.base.EdgeCursor;
import graph.base.NodeCursor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The items in hit test order, topmost first: node labels, then nodes, then edges, each in the
 * reverse of the order they are painted.
 */
public class DefaultElementIterators implements ElementIterators, Traversal {

    public Iterator iterate(Graph2DView graph, int flags) {
        List labels = new ArrayList();
        List nodes = new ArrayList();
        List edges = new ArrayList();
        for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
            Element realizer = graph.getNodeRealizer(c.node());
            // Flag 0x10 takes node labels, 1 takes nodes, 2 takes edges.
            for (int i = 0; (flags & 0x10) != 0 && i < realizer.labelCount(); i++) {
                // Inserting at index 0 reverses cursor order, so the last item painted is tested
                // first.
                labels.add(0, realizer.getLabel(i));
            }
            if ((flags & 1) != 0) {
                nodes.add(0, c.node());
            }
        }
        for (EdgeCursor c = graph.edges(); (flags & 2) != 0 && c.ok(); c.next()) {
            edges.add(0, c.edge());
        }
        // Labels first, then nodes, then edges: the top layer is hit-tested first.
        labels.addAll(nodes);
        labels.addAll(edges);
        return labels.iterator();
    }

    public Iterator iterateReversed(Graph2DView view, int flags) {
        // This gives the same order as iterate: topmost first.
        return iterate(view, flags);
    }

    /**
     * Paint order: edges, then nodes, then node labels.
     */
    public Iterator iterateForward(Graph2DView view, int flags) {
        List items = new ArrayList();
        for (Iterator i = iterate(view, flags); i.hasNext();) {
            // Reversing the hit order gives the paint order.
            items.add(0, i.next());
        }
        return items.iterator();
    }
}
