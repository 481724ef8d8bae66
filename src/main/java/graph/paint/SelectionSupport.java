package graph.paint;

import graph.base.Graph;
import graph.base.Node;

/**
 * Selection helpers shared by the view and the realizers.
 */
final class SelectionSupport {
    private SelectionSupport() {
    }

    static void selectNode(Graph2DView view, Node node) {
        view.setSelected(node, true);
    }

    /**
     * Tells the selection listeners of the graph, when it is a view, that the item's selection
     * changed.
     */
    static void fireSelection(Graph graph, Object item) {
        // Graphs that are not views are left alone, and no event is fired for them.
        if (graph instanceof Graph2DView) {
            ((Graph2DView) graph).fireSelectionEvent(item);
        }
    }
}
