package graph.paint;

import graph.geom.MouseCoordinates;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

/**
 * A side of a node that a dragged side may line up with: horizontal (orientation 0) or vertical
 * (1), the side of the dragged box it is compared with (direction 1 top, 2 bottom, 4 left,
 * 8 right), a point on it and the span it covers along its axis. As a guide it is drawn as a line
 * over its span and a marker at its point.
 */
class RectPainter implements Drawable {
    private final byte orientation;
    private final byte direction;
    private final MouseCoordinates point;
    private final double low;
    private final double high;
    final Object owner;
    final double weight;

    /**
     * A side that covers the whole axis.
     */
    RectPainter(byte orientation, byte direction, MouseCoordinates point, Object owner, double weight) {
        // The infinite ends mark an unbounded span: paint and getBounds then leave out the line
        // and show only the marker.
        this(orientation, direction, point, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, owner, weight);
    }

    RectPainter(byte orientation, byte direction, MouseCoordinates point, double low, double high, Object owner, double weight) {
        this.orientation = orientation;
        this.direction = direction;
        this.point = point;
        this.low = low;
        this.high = high;
        this.owner = owner;
        this.weight = weight;
    }

    int getOrientation() {
        return orientation;
    }

    int getDirection() {
        return direction;
    }

    double getLow() {
        return low;
    }

    double getHigh() {
        return high;
    }

    MouseCoordinates getPoint() {
        return point;
    }

    /**
     * Draws a small cross at the point.
     */
    static void drawMarker(Graphics2D g, double x, double y) {
        // Each diagonal reaches 3 each way, so the cross covers 6 by 6 around x, y.
        g.draw(new Line2D.Double(x - 3, y - 3, x + 3, y + 3));
        g.draw(new Line2D.Double(x - 3, y + 3, x + 3, y - 3));
    }

    public void paint(Graphics2D g) {
        // A span with an infinite end has no line, and only the marker is drawn.
        if (!Double.isInfinite(low) && !Double.isInfinite(high)) {
            // Orientation 0 draws along x at the point's y. Any other value draws along y at the
            // point's x.
            g.draw(orientation == 0 ? new Line2D.Double(low, point.y, high, point.y) : new Line2D.Double(point.x, low, point.x, high));
        }
        drawMarker(g, point.x, point.y);
    }

    public Rectangle getBounds() {
        // An 8 by 8 box covers the 6 by 6 cross. The cast truncates, so x 10.7 gives a left edge
        // of 6.
        Rectangle r = new Rectangle((int) point.x - 4, (int) point.y - 4, 8, 8);
        if (!Double.isInfinite(low) && !Double.isInfinite(high)) {
            // Grows the box to also hold the span line when both ends are finite.
            r.add(orientation == 0 ? new Line2D.Double(low, point.y, high, point.y).getBounds() : new Line2D.Double(point.x, low, point.x, high).getBounds());
        }
        return r;
    }
}
