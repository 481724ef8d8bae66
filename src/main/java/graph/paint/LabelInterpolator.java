package graph.paint;

import graph.geom.PointD;

final class LabelInterpolator extends LabelAnimation {

    public LabelInterpolator(Element labelHolder, PointD layout, Timeline interpolator, long animationLength, ElementHandler callback) {
        super(labelHolder, layout, interpolator, animationLength, callback);
    }

    /**
     * At progress 0.5 a label moving from x 10 to 30 is placed at 20.
     */
    public void update(double progress) {
        double u = 1.0D - progress;
        target.setLocation(u * startX + progress * destination.getX(),
            u * startY + progress * destination.getY());
    }
}
