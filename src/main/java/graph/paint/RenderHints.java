package graph.paint;

import java.awt.RenderingHints;

/**
 * Rendering hint keys that the view painter and the node painters share.
 */
public class RenderHints {
    /** The key under which a paint pass puts its RenderHintValue; null is allowed. */
    public static final RenderingHints.Key HINT_KEY = new HintKey(1, RenderHintValue.class);

    /** The key of the paint mode; its values are HintValues. */
    public static final RenderingHints.Key KEY_PAINT_MODE = new HintKey(2, HintValue.class);

    /**
     * The hint value that hands the render context of a paint pass to the edges of the view.
     */
    public static Object computeHint(Graph2DView view, RenderContext context) {
        // The view is the key, so only edges whose style holds this view use the context.
        return new RenderHintValue(view, context);
    }

    /**
     * A hint key that takes null or an instance of one class.
     */
    static class HintKey extends RenderingHints.Key {
        private final Class type;

        HintKey(int id, Class type) {
            // RenderingHints.Key throws when a second key of the same subclass gets an id already
            // in use. Both keys are HintKeys, so 1 and 2 must stay distinct.
            super(id);
            this.type = type;
        }

        public boolean isCompatibleValue(Object value) {
            // Null is accepted for every key, whatever its type.
            return value == null || type.isInstance(value);
        }
    }
}
