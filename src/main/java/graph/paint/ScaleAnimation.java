/*
 * Resizes a node by moving each side from its start length to start length times the scale factor,
 * e.g. width 40, scale x 2 and progress 0.5 give 60.
 */
package graph.paint;

import graph.geom.PointD;

final class ScaleAnimation extends LabelAnimation {
    public ScaleAnimation(Element node, PointD scale, Timeline timeline, long duration, ChangeListener listener) {
        super(node, scale, timeline, duration, listener);
    }

    public void update(double progress) {
        double remaining = 1.0D - progress;
        this.target.setSize(remaining * this.startWidth + progress * (this.destination.getX() * this.startWidth), remaining * this.startHeight + progress * (this.destination.getY() * this.startHeight));
    }
}
