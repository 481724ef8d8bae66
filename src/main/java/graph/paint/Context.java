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
}
