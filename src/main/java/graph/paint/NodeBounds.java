/*
 * A Rectangle2D whose position and size are read from an element on every call, so it follows the
 * element as it moves or resizes. Writes through setRect have no effect, and isEmpty reports false
 * whatever the element's size.
 */
package graph.paint;

import java.awt.geom.Rectangle2D;

final class NodeBounds extends Rectangle2D {
    private final Element element;

    protected NodeBounds(Element element) {
        this.element = element;
    }

    @Override
    public Rectangle2D createIntersection(Rectangle2D r) {
        return null;
    }

    @Override
    public Rectangle2D createUnion(Rectangle2D r) {
        return null;
    }

    @Override
    public int outcode(double x, double y) {
        return 0;
    }

    @Override
    public void setRect(double x, double y, double w, double h) {

    }

    @Override
    public double getHeight() {
        return element.getHeight();
    }

    @Override
    public double getWidth() {
        return element.getWidth();
    }

    @Override
    public double getX() {
        return element.getX();
    }

    @Override
    public double getY() {
        return element.getY();
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
