package graph.geom;

/**
 * A fixed point read through its getters.
 */
public class PointD {
    private final double x;
    private final double y;

    /**
     * Immutable; read only through getX and getY.
     */
    public PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
