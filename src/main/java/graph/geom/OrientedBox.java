package graph.geom;

/**
 * A rectangle that may be rotated: its anchor is the lower left corner, its up vector (of length
 * one) points from there to the upper left corner, and its width runs along (-upY, upX).
 */
public class OrientedBox {
    /**
     * The up vector is taken to have length one; contains and intersects compare projections on it
     * with width and height directly.
     */
    private double anchorX;
    private double anchorY;
    private final double width;
    private final double height;
    private double upX;
    private double upY;

    public OrientedBox(double anchorX, double anchorY, double width, double height, double upX, double upY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.width = width;
        this.height = height;
        this.upX = upX;
        this.upY = upY;
    }

    public OrientedBox(OrientedBox box) {
        this(box.anchorX, box.anchorY, box.width, box.height, box.upX, box.upY);
    }

    public double getAnchorX() {
        return anchorX;
    }

    public double getAnchorY() {
        return anchorY;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public double getUpX() {
        return upX;
    }

    public double getUpY() {
        return upY;
    }

    public PointD getCenter() {
        // Anchor plus half of height times up and half of width times (-upY, upX). Anchor (0, 10),
        // size 4 x 10, up (0, -1) gives (2, 5).
        return new PointD(anchorX + (upX * height - upY * width) / 2, anchorY + (upY * height + upX * width) / 2);
    }

    /**
     * Moves this box so that its centre lies at (x, y).
     */
    public void setCenter(double x, double y) {
        PointD c = getCenter();
        // Moves only the anchor, so size and direction stay.
        translate(x - c.getX(), y - c.getY());
    }

    /**
     * Moves this box.
     */
    public void translate(double dx, double dy) {
        anchorX += dx;
        anchorY += dy;
    }

    /**
     * A moved copy of this box.
     */
    public OrientedBox movedBy(double dx, double dy) {
        OrientedBox box = new OrientedBox(this);
        box.translate(dx, dy);
        return box;
    }

    /**
     * Whether the box and the rectangle overlap, or lie at most eps apart along some axis that
     * separates them.
     */
    public static boolean intersects(OrientedBox box, Bounds bounds, double eps) {
        // (rx, ry) is the width direction; the corners are anchor, anchor plus width, the far
        // corner and anchor plus height, in turn.
        double rx = -box.upY;
        double ry = box.upX;
        double[] xs = new double[4];
        double[] ys = new double[4];
        for (int i = 0; i < 4; i++) {
            double w = (i == 1 || i == 2) ? box.width : 0;
            double h = i >= 2 ? box.height : 0;
            xs[i] = box.anchorX + rx * w + box.upX * h;
            ys[i] = box.anchorY + ry * w + box.upY * h;
        }
        // Separating-axis test: two rectangles are apart exactly when their projections on one of
        // these four edge normals do not overlap.
        double[][] axes = {{1, 0}, {0, 1}, {rx, ry}, {box.upX, box.upY}};
        for (int a = 0; a < axes.length; a++) {
            double ax = axes[a][0];
            double ay = axes[a][1];
            double min1 = Double.MAX_VALUE;
            double max1 = -Double.MAX_VALUE;
            for (int i = 0; i < 4; i++) {
                double p = xs[i] * ax + ys[i] * ay;
                min1 = Math.min(min1, p);
                max1 = Math.max(max1, p);
            }
            double min2 = Double.MAX_VALUE;
            double max2 = -Double.MAX_VALUE;
            for (int i = 0; i < 4; i++) {
                // Corner i of the rectangle takes x + width when i is odd and y + height when i is
                // 2 or 3.
                double p = (bounds.x + (i % 2) * bounds.width) * ax + (bounds.y + (i / 2) * bounds.height) * ay;
                min2 = Math.min(min2, p);
                max2 = Math.max(max2, p);
            }
            // A gap of at most eps still counts as touching; one axis with a larger gap is enough
            // to stop.
            if (min1 > max2 + eps || min2 > max1 + eps) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the point lies in the box; on its border only when closed.
     */
    public boolean contains(double x, double y, boolean closed) {
        double px = x - anchorX;
        double py = y - anchorY;
        // Coordinates of the point along the width and up directions, measured from the anchor.
        double along = px * -upY + py * upX;
        double up = px * upX + py * upY;
        return closed ? along >= 0 && along <= width && up >= 0 && up <= height
                : along > 0 && along < width && up > 0 && up < height;
    }

    /**
     * Turns the box about its centre so that its up vector is rotated by the angle (radians)
     * from (0, -1).
     */
    public void setAngle(double angle) {
        // The centre is taken before up changes, since getCenter depends on it. Angle 0 gives up
        // (0, -1), angle pi/2 gives (1, 0).
        PointD c = getCenter();
        upX = Math.sin(angle);
        upY = -Math.cos(angle);
        setCenter(c.getX(), c.getY());
    }

    /**
     * The width and height of the box.
     */
    public F.geom.Size getShape() {
        return new F.geom.Size(width, height);
    }
}
