package graph.paint;

import java.awt.Graphics2D;

/**
 * Paint settings read from the graphics' hints.
 */
public class PaintSettings {
    /** Gradients are painted unless the paint mode is fast. */
    public static boolean isGradientEnabled(Graphics2D g) {
        HintValue mode = (HintValue) g.getRenderingHint(RenderHints.KEY_PAINT_MODE);
        // No paint mode hint counts as not fast, so gradients are on by default.
        return mode == null || !mode.isFastMode();
    }
}
