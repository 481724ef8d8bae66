package graph.paint;

import graph.base.Edge;
import graph.base.Node;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a graph depth first from a list of start nodes along outgoing edges and hands out each
 * node it reaches once, in the order reached. The walk runs in steps that stop as soon as there is
 * output, so it goes only as far as the items taken.
 */
class Editor implements Iterator {
    /**
     * Nodes reached but not yet handed out, taken from the front in the order they were reached.
     */
    final ArrayList pending = new ArrayList();
    /**
     * Marks nodes by index, so a node reached along several edges is still handed out only once.
     */
    final BitSet visited = new BitSet();
    final ArrayList steps = new ArrayList();

    Editor() {
    }

    Editor(ArrayList nodes) {
        steps.add(new NodeListIterator(this, nodes));
    }

    /**
     * Hands out a node that was not reached before and walks on from it.
     */
    void processNode(Node node) {
        if (!visited.get(node.index())) {
            visited.set(node.index());
            pending.add(node);
            steps.add(new NodeFilterIterator(this, node));
        }
    }

    /**
     * Goes along an edge to its other end.
     */
    void visit(Edge edge) {
        processNode(edge.getOtherEnd());
    }

    /**
     * Runs the latest step until there is output, dropping the steps that are done.
     */
    public boolean hasNext() {
        // Only the last step is run, which makes the walk depth first. The loop relies on isDone
        // to move that step on.
        while (pending.isEmpty() && !steps.isEmpty()) {
            int last = steps.size() - 1;
            if (((Completable) steps.get(last)).isDone()) {
                steps.remove(last);
            }
        }
        return !pending.isEmpty();
    }

    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return pending.remove(0);
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
