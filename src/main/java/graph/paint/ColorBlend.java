package graph.paint;

import java.awt.Color;

/**
 * The colours on the straight way from one colour to another, alpha included.
 */
final class ColorBlend {
    private final Color from;
    private final Color to;

    private ColorBlend(Color from, Color to) {
        this.from = from;
        this.to = to;
    }

    /**
     * The blend between the two colours, or null when one of them is null.
     */
    static ColorBlend create(Color from, Color to) {
        return from == null || to == null ? null : new ColorBlend(from, to);
    }

    /**
     * The colour at the given share of the way, from 0 (the first colour) to 1 (the second).
     */
    Color colorAt(double t) {
        return new Color(blend(from.getRed(), to.getRed(), t), blend(from.getGreen(), to.getGreen(), t),
                blend(from.getBlue(), to.getBlue(), t), blend(from.getAlpha(), to.getAlpha(), t));
    }

    private static int blend(int a, int b, double t) {
        // Rounds to the nearest channel value, e.g. a 0, b 255, t 0.5 gives 127.5, so 128. A t
        // outside 0 to 1 can leave 0..255, which Color rejects.
        return (int) Math.round((1.0 - t) * a + t * b);
    }
}
