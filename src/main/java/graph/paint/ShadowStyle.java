package graph.paint;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * A drop shadow: a box in the shadow colour, moved right and down by the offset.
 */
public class ShadowStyle {
    /**
     * Black with alpha 64 of 255, which makes it translucent.
     */
    public static final Color DEFAULT_COLOR = new Color(0, 0, 0, 64);

    private Color color = DEFAULT_COLOR;
    private double offset = 4;

    /** True when the shadow is visible and the graphics allow shadows. */
    public static boolean shouldPaint(Element node, Graphics2D g, boolean visible) {
        // The node is not consulted.
        return visible && PaintHints.isShadowPaintingEnabled(g);
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    /** Paints the shadow of the box x, y, w, h. */
    public void paint(Graphics2D g, double x, double y, double w, double h) {
        Color old = g.getColor();
        g.setColor(color);
        // The box keeps its size and moves by the offset on both axes: with offset 4, 10, 20
        // becomes 14, 24.
        g.fill(new Rectangle2D.Double(x + offset, y + offset, w, h));
        // The old colour is restored so later painting is unaffected.
        g.setColor(old);
    }
}
