package graph.paint;

import graph.geom.Bounds;
import graph.geom.OrientedBox;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * Paints and measures labels: the text in the label's font, in the label's box, which may be
 * rotated.
 */
public class LabelPainter implements Renderable, TextMetricsListener, Boundable {
    /**
     * Sets a label's size to the size of its text in its font: its widest line and one line
     * height per line.
     */
    static final TextMetricsListener textMetrics = new TextMetricsListener() {
        public void updateTextMetrics(Label label, FontRenderContext context) {
            String[] lines = lines(label);
            double width = 0;
            for (int i = 0; i < lines.length; i++) {
                width = Math.max(width, label.font.getStringBounds(lines[i], context).getWidth());
            }
            label.setSize(width, label.font.getStringBounds(label.text, context).getHeight() * lines.length);
        }
    };

    /**
     * The lines of the label's text, empty ones included.
     */
    static String[] lines(Label label) {
        // CRLF is tried first, so it counts as one break. split drops trailing empty strings, so
        // "a\n\n" gives one line, while leading and middle empty lines stay.
        return label.text.split("\r\n|\r|\n");
    }

    private boolean active = true;

    /**
     * Sets the rectangle to the axis-parallel box around the label in graph coordinates.
     */
    public void computeBounds(Label label, Rectangle2D bounds) {
        label.updateBounds();
        Bounds b = label.getBoundingBox();
        bounds.setFrame(b.x, b.y, b.width, b.height);
    }

    /**
     * Paints the box (with its halo when the label is selected), icon and text of a visible label,
     * the text line by line, its last line at the bottom; the graphics is left as it was.
     */
    public void paint(Label label, Graphics2D g) {
        if (!label.visible) {
            return;
        }
        label.updateBounds();
        OrientedBox box = label.getBoundsInHost();
        // Paints on a copy so the transform, font and colour never reach the caller's graphics.
        Graphics2D gr = (Graphics2D) g.create();
        double w = box.getWidth();
        double h = box.getHeight();
        // Maps label space, x along the width and y down from the top edge, onto the box, with its
        // top left corner (anchor plus up times height) as origin. With up (0, -1) this is a plain
        // move to that corner.
        gr.transform(new AffineTransform(-box.getUpY(), box.getUpX(), -box.getUpX(), -box.getUpY(),
                box.getAnchorX() + box.getUpX() * h, box.getAnchorY() + box.getUpY() * h));
        label.paintSelectionBox(gr, 0, 0, w, h);
        clipContent(gr, w, h);
        javax.swing.Icon icon = label instanceof Key ? ((Key) label).getIcon() : null;
        if (icon != null) {
            // The icon is centred vertically at the left edge, and the text starts after its
            // width.
            icon.paintIcon(null, gr, 0, (int) ((h - icon.getIconHeight()) / 2));
        }
        gr.setFont(label.font);
        gr.setColor(label.foreground);
        String[] lines = lines(label);
        // The line height comes from the whole text, as in measuring, so the painted lines fill
        // the measured height.
        double line = label.font.getStringBounds(label.text, gr.getFontRenderContext()).getHeight();
        for (int i = 0; i < lines.length; i++) {
            // An empty line is left blank, so each written line is one text element of an SVG.
            if (lines[i].length() > 0) {
                // Baselines count up from the bottom: the last line sits at h minus the descent,
                // each earlier one a line height higher.
                gr.drawString(lines[i], icon == null ? 0 : icon.getIconWidth(),
                        (float) (h - gr.getFontMetrics().getDescent() - (lines.length - 1 - i) * line));
            }
        }
        gr.dispose();
    }

    /**
     * Limits what the icon and text may cover in the label's box of the given size; the default
     * cuts nothing off.
     */
    void clipContent(Graphics2D g, double width, double height) {
    }

    /**
     * Fills the box in the label's fill colour, if it has one.
     */
    public void fillShape(Label label, Graphics2D g, double x, double y, double width, double height) {
        paintBox(g, label.fillColor, true, new Rectangle2D.Double(x, y, width, height));
    }

    /**
     * Draws the box in the label's line colour, if it has one.
     */
    public void strokeShape(Label label, Graphics2D g, double x, double y, double width, double height) {
        paintBox(g, label.lineColor, false, new Rectangle2D.Double(x, y, width, height));
    }

    private static void paintBox(Graphics2D g, Color color, boolean fill, Rectangle2D box) {
        // A null colour paints nothing; the old colour is restored afterwards.
        if (color != null) {
            Color old = g.getColor();
            g.setColor(color);
            if (fill) {
                g.fill(box);
            } else {
                g.draw(box);
            }
            g.setColor(old);
        }
    }

    public OrientedBox boundsOf(Label label) {
        // Brought up to date first, so hit tests and outlines use the current box.
        label.updateBounds();
        return label.getBoundsInHost();
    }

    public OrientedBox outlineOf(Label label) {
        return boundsOf(label);
    }

    public void updateTextMetrics(Label label, FontRenderContext context) {
        textMetrics.updateTextMetrics(label, context);
    }

    public boolean containsPoint(Label label, double x, double y) {
        return boundsOf(label).contains(x, y, true);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
