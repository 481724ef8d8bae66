package graph.paint;

/**
 * The view that a capture of affected items runs in.
 */
interface Context {
    /**
     * The graph whose realizers are marked.
     */
    Graph2DView view();

    /**
     * Ends the capture with the given mode.
     */
    void finish(int mode);

    /**
     * Shows the given mouse cursor; a context without one ignores it.
     */
    default void setCursor(java.awt.Cursor cursor) {
    }
}
