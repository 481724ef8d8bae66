package graph.paint;

import graph.paint.hierarchy.GraphTree;
import java.util.ArrayList;
import java.util.BitSet;

/**
 * Base for item iterators that walk a hierarchy. The visited set is sized to the owner's node
 * count.
 */
abstract class InteractionBase extends ItemIterator {
    final GraphTree hierarchy;
    BitSet visited;
    ArrayList pendingItems;

    InteractionBase(Graph2DView session, GraphTree hierarchy, int mode) {
        super(session, mode);
        this.hierarchy = hierarchy;
    }

    /**
     * Starts each pass with an empty buffer, an empty pending list and an empty visited set before
     * the first step runs.
     */
    void reset() {
        this.list = new ArrayList();
        this.pendingItems = new ArrayList();
        this.visited = new BitSet(this.view.nodeCount());
        this.processStep();
    }

    void advance() {
        boolean strict = Element.strictMode;

        // Drops finished pending items from the end of the list until the buffer has content,
        // nothing is pending or the last pending item is not done yet.
        while (this.list.isEmpty() && !this.pendingItems.isEmpty()) {
            int last = this.pendingItems.size() - 1;
            // stops waiting when the most recent pending item is not done yet
            if (!((Completable) this.pendingItems.get(last)).isDone()) {
                break;
            }
            this.pendingItems.remove(last);
            if (strict) {
                break;
            }
        }
    }

    abstract void processStep();
}
