/*
 * Holds a mutable rectangle as its corner (x, y) plus its size. include grows it to the smallest
 * rectangle that covers both itself and another, and equals compares all four values.
 */
package graph.geom;

/**
 * An axis-parallel rectangle.
 */
public class Bounds {
    public double x;
    public double y;
    public double width;
    public double height;

    public Bounds(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    /**
     * Grows the bounds to cover the given rectangle.
     */
    public void include(double x, double y, double w, double h) {
        // The far edges are taken before x and y move, because width and height are measured from
        // the old corner. For example, (0, 0, 10, 10) including (5, -5, 10, 10) gives maxX 15 and
        // maxY 10, a corner of (0, -5) and a size of 15 by 15.
        double maxX = Math.max(this.x + width, x + w);
        double maxY = Math.max(this.y + height, y + h);
        this.x = Math.min(this.x, x);
        this.y = Math.min(this.y, y);
        width = maxX - this.x;
        height = maxY - this.y;
    }

    /**
     * Two bounds are equal when they have the same place and size.
     */
    public boolean equals(Object o) {
        if (!(o instanceof Bounds)) {
            return false;
        }
        Bounds b = (Bounds) o;
        return x == b.x && y == b.y && width == b.width && height == b.height;
    }

    public int hashCode() {
        return java.util.Arrays.hashCode(new double[] {x, y, width, height});
    }
}
