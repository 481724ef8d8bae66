package graph.paint;

import graph.geom.PointD;

/**
 * An animation of a node realizer toward a point: a location, or the factors of a size. The
 * realizer's location and size are taken at the start.
 */
abstract class LabelAnimation extends TimedAnimation {
    protected final Element target;
    protected final PointD destination;
    private final ElementHandler callback;
    protected double startX;
    protected double startY;
    protected double startWidth;
    protected double startHeight;

    /**
     * callback may be null and is then skipped on start and stop.
     */
    LabelAnimation(Element target, PointD destination, Timeline timeline, long duration, ElementHandler callback) {
        super(timeline, duration);
        this.target = target;
        this.destination = destination;
        this.callback = callback;
    }

    /**
     * Start values are read at start, not at construction, so changes made before start are
     * animated from.
     */
    public void start() {
        startX = target.getX();
        startY = target.getY();
        startWidth = target.getWidth();
        startHeight = target.getHeight();
        if (callback != null) {
            // The handler is attached before the timing starts and detached before it stops.
            callback.attach(target);
        }
        super.start();
    }

    public void stop() {
        if (callback != null) {
            callback.detach(target);
        }
        super.stop();
    }
}
