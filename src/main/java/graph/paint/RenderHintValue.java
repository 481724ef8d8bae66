package graph.paint;

/**
 * The value of RenderHints.HINT_KEY: the render context of a paint pass and the key of the
 * edges that may use it.
 */
public class RenderHintValue {
    private final Object key;
    private final RenderContext context;

    public RenderHintValue(Object key, RenderContext context) {
        // Both values are held as given, null included.
        this.key = key;
        this.context = context;
    }

    /** The key that an edge's style must hold to use the context. */
    public Object getKey() {
        // computeHint passes the view as this key.
        return key;
    }

    public RenderContext getContext() {
        return context;
    }
}
