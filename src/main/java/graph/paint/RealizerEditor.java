package graph.paint;

import graph.factory.RealizerFactory;
import graph.layout.LayoutEditor;

/**
 * Edits the layout of a view through its realizers.
 */
class RealizerEditor extends LayoutEditor {
    private final Graph2DView view;
    private final RealizerFactory factory;

    /**
     * An editor of the view; a null factory means the view's own.
     */
    RealizerEditor(Graph2DView view, RealizerFactory factory) {
        this.view = view;
        // The factory is kept as given, null included.
        this.factory = factory;
    }
}
