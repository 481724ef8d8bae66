package graph.geom;

/**
 * A point in view coordinates, such as the mouse position.
 */
public class MouseCoordinates {
    public final double x;
    public final double y;

    /**
     * Fixed once made; a new position needs a new object.
     */
    public MouseCoordinates(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
