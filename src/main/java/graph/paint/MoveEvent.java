package graph.paint;

/**
 * A step of a drag: the mouse point in graph coordinates and the item being dragged.
 */
final class MoveEvent {
    private final double x;
    private final double y;
    private final Object item;

    /**
     * All fields are final; a new point or item needs a new event.
     */
    MoveEvent(double x, double y, Object item) {
        this.x = x;
        this.y = y;
        this.item = item;
    }

    double getX() {
        return x;
    }

    double getY() {
        return y;
    }

    Object getItem() {
        return item;
    }
}
