package graph.layout;

/**
 * A layouter that runs around a core layouter.
 */
public abstract class LayoutStage implements Layouter {
    /**
     * Null means there is no core, so canLayoutInner answers true and doLayoutInner does nothing.
     */
    private Layouter core;

    public void setCoreLayouter(Layouter core) {
        this.core = core;
    }

    /**
     * Whether the core layouter, if any, can lay out the graph.
     */
    protected boolean canLayoutInner(LayoutGraph graph) {
        return core == null || core.canLayout(graph);
    }

    /**
     * Runs the core layouter, if any.
     */
    protected void doLayoutInner(LayoutGraph graph) {
        if (core != null) {
            core.doLayout(graph);
        }
    }
}
