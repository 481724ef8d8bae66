package graph.paint;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;

/**
 * Paints an element with the graphics state saved and restored around the shape, so subclasses may
 * change colour, stroke and paint freely.
 */
public abstract class ShapePainter implements PaintSource {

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

    protected void fillIfVisible(Element element, Graphics2D graphics) {
        if (isHighlighted(element, graphics)) {
            element.paintHighlight(graphics);
        }
    }

    protected void drawShadowIfAny(Element element, Graphics2D graphics) {
        if (element.getPartCount() > 0) {
            element.paintParts(graphics);
        }
    }

    protected void paintShadow(Element element, Graphics2D graphics) {
        element.paintExtras(graphics);
    }

    protected void restoreState(Graphics2D graphics) {
        graphics.setColor(savedColor);
        graphics.setStroke(savedStroke);
        graphics.setPaint(savedPaint);
    }

    /**
     * Returns false and leaves the stroke untouched when there is no stroke paint, so callers skip
     * the draw.
     */
    protected boolean applyStrokePaint(Element element, Graphics2D graphics) {
        Paint paint = strokePaintFor(element, graphics);
        if (paint != null) {
            graphics.setStroke(strokeStyle(element, isHighlighted(element, graphics)));
            graphics.setPaint(paint);
            return true;
        }
        return false;
    }

    protected boolean applyFillPaint(Element element, Graphics2D graphics) {
        // Transparent elements are never filled.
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
     * Despite the name this returns the line colour; it feeds the stroke paint.
     */
    protected Color fillColor(Element element, boolean shadow) {
        return element.getLineColor();
    }

    protected Stroke strokeStyle(Element element, boolean shadow) {
        return element.getLineStroke();
    }

    protected Paint paintFor(Element element, boolean shadow) {
        return fillColor(element, shadow);
    }

    /**
     * Scales each channel by 0.7 and keeps alpha, e.g. red 200 becomes 140.
     */
    protected Color darken(Color color) {
        return new Color(Math.max((int) (color.getRed() * DARKEN_FACTOR), 0), Math.max((int) (color.getGreen() * DARKEN_FACTOR), 0), Math.max((int) (color.getBlue() * DARKEN_FACTOR), 0), color.getAlpha());
    }

    protected Color strokeColor(Element element, boolean shadow) {
        Color fill = element.getFillColor();
        if (fill != null) {
            return shadow ? darken(fill) : fill;
        }
        return null;
    }

    /**
     * The gradient starts a third of the way across the width and repeats cyclically; with no
     * second colour the plain first colour is used.
     */
    protected Paint gradientPaint(Element element, boolean shadow) {
        Color lighter = strokeColor(element, shadow);
        if (lighter != null) {
            Color darker = shadowColor(element, shadow);
            if (darker != null) {
                return new GradientPaint((float) (element.getX() + element.getWidth() * 0.33D), (float) element.getY(), lighter, (float) (element.getX() + element.getWidth()), (float) element.getY(), darker, true);
            }
            return lighter;
        }
        return null;
    }

    protected Color shadowColor(Element element, boolean shadow) {
        Color outline = element.getFillColor2();
        if (outline != null) {
            return shadow ? darken(outline) : outline;
        }
        return null;
    }

    protected abstract void paintNode(Element element, Graphics2D graphics, boolean shadow);

    public void paintSloppy(Element element, Graphics2D graphics) {
        paintInternal(element, graphics, true);
    }

    /**
     * Invisible elements paint nothing. Extras and parts are painted after the state is restored,
     * so they see the caller's settings, not the node's.
     */
    private void paintInternal(Element element, Graphics2D graphics, boolean shadow) {
        if (!element.isVisible()) {
            return;
        }
        saveState(graphics);
        try {
            // The highlight is skipped in the darkened pass.
            if (!shadow) {
                fillIfVisible(element, graphics);
            }
            paintNode(element, graphics, shadow);
        } finally {
            restoreState(graphics);
        }
        if (shouldPaintShadow(graphics, shadow)) {
            paintShadow(element, graphics);
        }
        if (shouldStrokeShadow(graphics, shadow)) {
            drawShadowIfAny(element, graphics);
        }
    }

    Paint fillPaintFor(Element element, Graphics2D graphics) {
        boolean shadow = isHighlighted(element, graphics);
        return usesGradients(graphics) ? gradientPaint(element, shadow) : strokeColor(element, shadow);
    }

    Paint strokePaintFor(Element element, Graphics2D graphics) {
        boolean shadow = isHighlighted(element, graphics);
        return usesGradients(graphics) ? paintFor(element, shadow) : fillColor(element, shadow);
    }

    static boolean usesGradients(Graphics2D graphics) {
        return PaintSettings.isGradientEnabled(graphics);
    }

    static boolean isHighlighted(Element element, Graphics2D graphics) {
        return Element.isHighlighted(element, graphics);
    }

    static boolean shouldStrokeShadow(Graphics2D graphics, boolean shadow) {
        return Element.shouldPaintParts(graphics, shadow);
    }

    static boolean shouldPaintShadow(Graphics2D graphics, boolean shadow) {
        return Element.shouldPaintExtras(graphics, shadow);
    }
}
