package graph.layout;

/**
 * Computes a layout of a graph.
 */
public interface Layouter {
    /**
     * LayoutStage asks its core this in canLayoutInner.
     */
    boolean canLayout(LayoutGraph graph);

    void doLayout(LayoutGraph graph);
}
