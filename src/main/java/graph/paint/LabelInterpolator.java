package graph.paint;

import graph.geom.PointD;

final class LabelInterpolator extends LabelAnimation {

    public LabelInterpolator(Element target, PointD destination, Timeline timeline, long duration, ElementHandler callback) {
        super(target, destination, timeline, duration, callback);
    }

    /**
     * At progress 0.5 a realizer moving from x 10 to 30 is placed at 20.
     */
    public void update(double progress) {
        double u = 1.0D - progress;
        target.setLocation(u * startX + progress * destination.getX(),
            u * startY + progress * destination.getY());
    }
}
