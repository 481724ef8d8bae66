package graph.paint;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Rendering hints for painting nodes into a shadow image and for the group painter's modes.
 */
public class PaintHints {
    /** Set while a node is painted into its shadow image; no shadow is painted then. */
    public static final RenderingHints.Key MODE_KEY = new RenderHints.HintKey(3, Object.class);
    /**
     * Compared by identity, so this very object must be set; another String with the same text
     * does not count.
     */
    public static final Object MODE_VALUE = "shadow";
    public static final RenderingHints.Key DETAIL_KEY = new RenderHints.HintKey(4, Object.class);
    public static final Object DETAIL_VALUE = "low";
    public static final RenderingHints.Key QUALITY_KEY = new RenderHints.HintKey(5, Object.class);
    public static final Object QUALITY_VALUE = "speed";
    public static final RenderingHints.Key SELECTION_KEY = new RenderHints.HintKey(6, Object.class);
    public static final Object SELECTION_VALUE = "unselected";
    public static final RenderingHints.Key INHERITED_KEY = new RenderHints.HintKey(7, Object.class);
    public static final Object INHERITED_VALUE = "inherited";

    /** The paint mode key; in plain mode group symbols are left out. */
    public static final RenderingHints.Key PAINT_MODE_KEY = RenderHints.KEY_PAINT_MODE;
    public static final HintValue PAINT_MODE_PLAIN = new HintValue(true);
    /** The zoom below which nested graphs are not painted; values are Doubles. */
    public static final RenderingHints.Key MIN_ZOOM_KEY = new RenderHints.HintKey(8, Double.class);

    /** Takes the hint off the graphics. */
    public static void removeHint(Graphics2D g, RenderingHints.Key key) {
        // Graphics2D has no call to remove one hint, so all hints are taken, edited and set back.
        RenderingHints hints = g.getRenderingHints();
        hints.remove(key);
        g.setRenderingHints(hints);
    }

    /** False while painting into a shadow image. */
    public static boolean isShadowPaintingEnabled(Graphics2D g) {
        // An absent hint leaves shadows on; only MODE_VALUE itself turns them off.
        return g.getRenderingHint(MODE_KEY) != MODE_VALUE;
    }
}
