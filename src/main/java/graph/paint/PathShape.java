/*
 * Paints and hit-tests a node as a path given in unit coordinates, stretched by the element's size
 * and moved to its position.
 */
package graph.paint;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

public class PathShape extends ShapePainter implements Outlined {

    private final GeneralPath path;

    public PathShape(GeneralPath path) {
        this.path = path;
    }

    /**
     * A path point at 0.5 lands at the element's centre. For example, an element at x 10 with
     * width 40 gives 10 + 0.5 × 40 = 30.
     */
    protected void paintNode(Element element, Graphics2D graphics, boolean sloppy) {
        AffineTransform at = new AffineTransform();
        at.translate(element.getX(), element.getY());
        at.scale(element.getWidth(), element.getHeight());

        Shape shape;
        // Locking on the path keeps it from being read here while another thread holding the same
        // lock changes it.
        synchronized (path) {
            shape = path.createTransformedShape(at);
        }
        if (applyFillPaint(element, graphics)) {
            graphics.fill(shape);
        }
        if (applyStrokePaint(element, graphics)) {
            graphics.draw(shape);
        }
    }

    /**
     * The fill colour is never darkened for this shape, even when selected.
     */
    protected Color fillColor(Element element, boolean highlighted) {
        return super.fillColor(element, false);
    }

    public boolean contains(Element element, double x, double y) {
        // This reverses paintNode's mapping by moving the point into unit space before asking the
        // path. A zero width or height makes the division infinite or NaN.
        return path.contains((x - element.getX()) / element.getWidth(), (y - element.getY()) / element.getHeight());
    }
}
