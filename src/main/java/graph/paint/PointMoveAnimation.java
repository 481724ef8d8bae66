/*
 * Moves an Element's center in a straight line from where it sits at start to endPoint, and
 * snapToEnd jumps to the end. With a listener, start attaches it to the node before
 * ImageUtils.detachAll runs, and stop undoes both in reverse order. Unlike the view point
 * animation, update sends no change notification.
 */
package graph.paint;

import graph.geom.PointD;

final class PointMoveAnimation extends TimedAnimation {
    private final Element node;
    private final PointD endPoint;
    private final ChangeListener listener;
    private double startX;
    private double startY;

    PointMoveAnimation(Element node, PointD endPoint, Timeline timeline, long duration, ChangeListener listener) {
        super(timeline, duration);
        this.node = node;
        this.endPoint = endPoint;
        this.listener = listener;
    }

    public void start() {
        this.startX = this.node.getCenterX();
        this.startY = this.node.getCenterY();
        if (this.listener != null) {
            this.listener.attach(this.node);
            ImageUtils.detachAll(this.node, this.listener);
        }

        super.start();
    }

    public void update(double progress) {
        // Example: start center (10,10), endPoint (30,50) and progress 0.5 give (20,30).
        double remaining = 1.0D - progress;
        this.node.setCenter(remaining * this.startX + progress * this.endPoint.getX(), remaining * this.startY + progress * this.endPoint.getY());
    }

    public void stop() {
        if (this.listener != null) {
            ImageUtils.attachAll(this.node, this.listener);
            this.listener.detach(this.node);
        }

        super.stop();
    }

    void snapToEnd() {
        this.node.setCenter(this.endPoint.getX(), this.endPoint.getY());
    }
}
