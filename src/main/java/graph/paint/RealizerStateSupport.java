package graph.paint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the selection of edge realizers and gives it back to all of them.
 */
class RealizerStateSupport {
    /**
     * Records are kept in the order they were added. A realizer kept twice has two records, and
     * the later one wins on restore.
     */
    private final List states = new ArrayList();

    void add(RealizerState state) {
        states.add(state);
    }

    /**
     * Keeps the selection of the realizer.
     */
    void keep(EdgeRealizer realizer) {
        new SelectionStateWrapper(this, realizer);
    }

    /**
     * Gives each kept realizer its kept selection.
     */
    void restore() {
        // The list is not emptied, so restore can run again with the same records.
        for (Iterator i = states.iterator(); i.hasNext();) {
            ((RealizerState) i.next()).applyState();
        }
    }
}
