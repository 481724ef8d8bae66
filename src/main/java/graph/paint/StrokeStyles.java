package graph.paint;

import java.awt.BasicStroke;

/**
 * A line stroke of a width and a style: 0 a solid line, 1 dashed, 2 dotted, 3 dashed and dotted.
 */
public class StrokeStyles extends BasicStroke {
    private static final float[][] DASHES = {null, {6, 4}, {1, 3}, {6, 3, 1, 3}};

    private final byte style;

    public StrokeStyles(float width, byte style) {
        // The dash lengths scale with the width: width 2 with style 1 gives dashes of 12 and gaps
        // of 8.
        super(width, CAP_BUTT, JOIN_MITER, 10, dashes(width, style), 0);
        this.style = style;
    }

    public byte getStyle() {
        return style;
    }

    private static float[] dashes(float width, byte style) {
        // Any other style gives a solid line, but getStyle still returns the style as given.
        if (style <= 0 || style >= DASHES.length) {
            return null;
        }
        // The copy keeps the shared table from being scaled.
        float[] dashes = DASHES[style].clone();
        for (int i = 0; i < dashes.length; i++) {
            dashes[i] *= width;
        }
        return dashes;
    }
}
