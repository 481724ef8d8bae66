/*
 * Interpolates linearly on each timeline step and calls the listener's onChange after every step;
 * snapToEnd jumps straight to endPoint.
 */
package graph.paint;

import graph.geom.PointD;
import graph.geom.PointFactory;

/**
 * Scrolls a view: moves its view point in a straight line from where it is at start to endPoint.
 */
final class PointAnimation extends TimedAnimation {
    private final GraphView view;
    private final PointD endPoint;
    private final ChangeListener listener;
    private PointD startPoint;

    public PointAnimation(PointD endPoint, GraphView view, Timeline timeline, long duration, ChangeListener listener) {
        super(timeline, duration);
        this.view = view;
        this.endPoint = endPoint;
        this.listener = listener;
    }

    public void start() {
        // Captured at start rather than in the constructor, so the run begins wherever the view is
        // then; stop drops it again.
        this.startPoint = PointFactory.create(this.view.getViewPoint());
        super.start();
    }

    public void update(double progress) {
        // Example: start (0,0), end (100,40) and progress 0.25 give a view point of (25,10).
        double remaining = 1.0D - progress;
        this.view.setViewPoint(remaining * this.startPoint.getX() + progress * this.endPoint.getX(), remaining * this.startPoint.getY() + progress * this.endPoint.getY());
        if (this.listener != null) {
            this.listener.onChange();
        }

    }

    public void stop() {
        this.startPoint = null;
        super.stop();
    }

    void snapToEnd() {
        this.view.setViewPoint(this.endPoint.getX(), this.endPoint.getY());
    }
}
