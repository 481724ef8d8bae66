package graph.layout;

/**
 * The graph that a layout run works on and whose result is shown.
 */
public class PaintContext {
    /**
     * This is fixed at construction, so a context never switches to another graph.
     */
    private final LayoutGraph target;

    public PaintContext(LayoutGraph target) {
        this.target = target;
    }

    public LayoutGraph getTarget() {
        return target;
    }
}
