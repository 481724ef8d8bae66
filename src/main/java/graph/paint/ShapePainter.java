/*
 * Base painter for node shapes. paint and paintSloppy both go through paintInternal, which skips
 * invisible elements and saves the graphics colour, stroke and paint. It then draws the highlight
 * (full pass only) and the subclass's paintNode, restores that state, and paints extras and parts
 * when the element's static checks allow. Subclasses call applyFillPaint and applyStrokePaint
 * inside paintNode; these pick gradient or plain colours from the graphics settings and darken
 * colours for highlighted elements.
 */
package graph.paint;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;

public abstract class ShapePainter implements PaintSource {

    /**
     * Saved graphics state lives in fields, so one painter instance must not run two paint calls
     * at once, nested ones included.
     */
    private Color savedColor;
    private Stroke savedStroke;
    private Paint savedPaint;

    private static final double DARKEN_FACTOR = 0.7D;

    public void paint(Element element, Graphics2D graphics) {
        paintInternal(element, graphics, false);
    }

    protected void saveState(Graphics2D graphics) {
        savedColor = graphics.getColor();
        savedStroke = graphics.getStroke();
        savedPaint = graphics.getPaint();
    }

    protected void paintHighlight(Element element, Graphics2D graphics) {
        if (isHighlighted(element, graphics)) {
            element.paintHighlight(graphics);
        }
    }

    protected void paintParts(Element element, Graphics2D graphics) {
        if (element.getPartCount() > 0) {
            element.paintParts(graphics);
        }
    }

    protected void paintExtras(Element element, Graphics2D graphics) {
        element.paintExtras(graphics);
    }

    protected void restoreState(Graphics2D graphics) {
        graphics.setColor(savedColor);
        graphics.setStroke(savedStroke);
        graphics.setPaint(savedPaint);
    }

    protected boolean applyStrokePaint(Element element, Graphics2D graphics) {
        Paint paint = strokePaintFor(element, graphics);
        // A null line paint means no outline: the stroke is left untouched and the method returns
        // false so the caller skips drawing.
        if (paint != null) {
            graphics.setStroke(strokeStyle(element, isHighlighted(element, graphics)));
            graphics.setPaint(paint);
            return true;
        }
        return false;
    }

    protected boolean applyFillPaint(Element element, Graphics2D graphics) {
        // Transparent elements, and elements without a fill paint, report false so the subclass
        // skips filling.
        if (!element.isTransparent()) {
            Paint paint = fillPaintFor(element, graphics);
            if (paint != null) {
                graphics.setPaint(paint);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * The line colour; it feeds the stroke paint.
     */
    protected Color lineColor(Element element, boolean highlighted) {
        return element.getLineColor();
    }

    protected Stroke strokeStyle(Element element, boolean highlighted) {
        return element.getLineStroke();
    }

    protected Paint linePaint(Element element, boolean highlighted) {
        return lineColor(element, highlighted);
    }

    /**
     * Each colour channel is scaled by 0.7 and truncated, and alpha is kept. For example, red 200
     * becomes 140 and 255 becomes 178.
     */
    protected Color darken(Color color) {
        return new Color(Math.max((int) (color.getRed() * DARKEN_FACTOR), 0), Math.max((int) (color.getGreen() * DARKEN_FACTOR), 0), Math.max((int) (color.getBlue() * DARKEN_FACTOR), 0), color.getAlpha());
    }

    /**
     * Highlighted elements get the darkened fill; a missing fill stays null.
     */
    protected Color fillColor(Element element, boolean highlighted) {
        Color fill = element.getFillColor();
        if (fill != null) {
            return highlighted ? darken(fill) : fill;
        }
        return null;
    }

    /**
     * The gradient runs horizontally from a third of the way across to the right edge and repeats
     * cyclically. For example, x 0 and width 90 gives stops at 29.7 and 90. Without a second
     * colour, the plain fill is returned.
     */
    protected Paint gradientPaint(Element element, boolean highlighted) {
        Color fill = fillColor(element, highlighted);
        if (fill != null) {
            Color fill2 = fillColor2(element, highlighted);
            if (fill2 != null) {
                return new GradientPaint((float) (element.getX() + element.getWidth() * 0.33D), (float) element.getY(), fill, (float) (element.getX() + element.getWidth()), (float) element.getY(), fill2, true);
            }
            return fill;
        }
        return null;
    }

    protected Color fillColor2(Element element, boolean highlighted) {
        Color fill2 = element.getFillColor2();
        if (fill2 != null) {
            return highlighted ? darken(fill2) : fill2;
        }
        return null;
    }

    protected abstract void paintNode(Element element, Graphics2D graphics, boolean sloppy);

    public void paintSloppy(Element element, Graphics2D graphics) {
        paintInternal(element, graphics, true);
    }

    private void paintInternal(Element element, Graphics2D graphics, boolean sloppy) {
        if (!element.isVisible()) {
            return;
        }
        // Restored in finally so a throwing paintNode cannot leave a changed colour, stroke or
        // paint behind. Extras and parts are drawn after the restore, with the caller's state.
        saveState(graphics);
        try {
            // The highlight is skipped in the sloppy pass.
            if (!sloppy) {
                paintHighlight(element, graphics);
            }
            paintNode(element, graphics, sloppy);
        } finally {
            restoreState(graphics);
        }
        if (shouldPaintExtras(graphics, sloppy)) {
            paintExtras(element, graphics);
        }
        if (shouldPaintParts(graphics, sloppy)) {
            paintParts(element, graphics);
        }
    }

    /**
     * In gradient mode this gives the gradient or plain fill; otherwise it gives only the plain
     * fill colour.
     */
    Paint fillPaintFor(Element element, Graphics2D graphics) {
        boolean highlighted = isHighlighted(element, graphics);
        return usesGradients(graphics) ? gradientPaint(element, highlighted) : fillColor(element, highlighted);
    }

    Paint strokePaintFor(Element element, Graphics2D graphics) {
        boolean highlighted = isHighlighted(element, graphics);
        return usesGradients(graphics) ? linePaint(element, highlighted) : lineColor(element, highlighted);
    }

    static boolean usesGradients(Graphics2D graphics) {
        return PaintSettings.isGradientEnabled(graphics);
    }

    static boolean isHighlighted(Element element, Graphics2D graphics) {
        return Element.isHighlighted(element, graphics);
    }

    static boolean shouldPaintParts(Graphics2D graphics, boolean sloppy) {
        return Element.shouldPaintParts(graphics, sloppy);
    }

    static boolean shouldPaintExtras(Graphics2D graphics, boolean sloppy) {
        return Element.shouldPaintExtras(graphics, sloppy);
    }
}
