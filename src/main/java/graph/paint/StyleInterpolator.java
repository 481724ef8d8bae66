/*
 * Animates a node from its current look to a target style over a timeline. start builds colour
 * blends from a snapshot, update applies them at each progress value (plus size and centre when
 * interpolating), and stop snaps the colours to the target. When a callback is given, the node is
 * attached for the animation and, with interpolation on, the node's cursor children are detached.
 * stop undoes both in reverse order.
 */
package graph.paint;

import java.awt.Color;

final class StyleInterpolator extends TimedAnimation {
    private final Element startStyle;

    private final Element endStyle;

    private final Element target;

    private final boolean interpolate;

    /**
     * Null until start and again after stop; update indexes it, so start must run first.
     */
    private ColorBlend[] gradients;

    private final ElementHandler callback;

    /**
     * The start style is copied from the node now, so later changes to the node do not move the
     * starting point; interpolate also enables geometry interpolation.
     */
    public StyleInterpolator(Element node, Element style, boolean interpolate, Timeline timeline, long animationLength, ElementHandler callback) {
        super(timeline, animationLength);
        this.callback = callback;
        startStyle = node.copy();
        endStyle = style;
        target = node;
        this.interpolate = interpolate;
        gradients = null;
    }

    public void start() {
        Color fill1 = startStyle.getFillColor();
        Color secondFill1 = startStyle.getFillColor2();
        Color fill2 = endStyle.getFillColor();
        Color secondFill2 = endStyle.getFillColor2();

        // A second fill counts only when its first fill exists. If just one side has a second
        // colour, the other side falls back to its first fill; for example, red alone blending to
        // blue with green gives a second blend from red to green.
        Color secondFrom = (fill1 == null ? null : secondFill1);
        Color secondTo = fill2 == null ? null : secondFill2;
        
        if (secondFrom != null || secondTo != null) {
            if (secondFrom == null) {
                secondFrom = fill1;
            }
            if (secondTo == null) {
                secondTo = fill2;
            }
        }
        // Blends for the fill, second fill and line colour; update skips any blend that
        // ColorBlend.create returned as null.
        gradients = new ColorBlend[]{ColorBlend.create(fill1, fill2), ColorBlend.create(secondFrom, secondTo), ColorBlend.create(startStyle.getLineColor(), endStyle.getLineColor())};
        if (callback != null) {
            callback.attach(target);
            if (interpolate) {
                ImageUtils.detachAll(target, callback);
            }
        }
        super.start();
    }

    public void update(double progress) {
        if (interpolate) {
            // Linear blend: at progress 0.25, a width going from 40 to 80 becomes 0.75 × 40 + 0.25
            // × 80 = 50.
            target.setWidth((1.0 - progress) * startStyle.getWidth() 
                + progress * endStyle.getWidth());
            target.setHeight((1.0 - progress) * startStyle.getHeight()
                + progress * endStyle.getHeight());
            target.setCenterX((1.0 - progress) * startStyle.getCenterX() 
                + progress * endStyle.getCenterX());
            target.setCenterY((1.0 - progress) * startStyle.getCenterY()
                + progress * endStyle.getCenterY());
        }
        if (null != gradients[0]) {
            target.setFillColor(gradients[0].colorAt(progress));
        }
        if (null != gradients[1]) {
            target.setFillColor2(gradients[1].colorAt(progress));
        }
        if (null != gradients[2]) {
            target.setLineColor(gradients[2].colorAt(progress));
        }
    }

    public void stop() {
        if (callback != null) {
            if (interpolate) {
                ImageUtils.attachAll(target, callback);
            }
            callback.detach(target);
        }
        // Colours jump to the target on stop, while size and centre keep whatever the last update
        // set.
        gradients = null;
        target.setFillColor(endStyle.getFillColor());
        target.setFillColor2(endStyle.getFillColor2());
        target.setLineColor(endStyle.getLineColor());
        super.stop();
    }

    /**
     * Puts the node back to the start snapshot, restoring geometry only when interpolating and
     * colours in every case.
     */
    void applyStart() {
        if (interpolate) {
            target.setWidth(startStyle.getWidth());
            target.setHeight(startStyle.getHeight());
            target.setCenterX(startStyle.getCenterX());
            target.setCenterY(startStyle.getCenterY());
        }
        target.setFillColor(startStyle.getFillColor());
        target.setFillColor2(startStyle.getFillColor2());
        target.setLineColor(startStyle.getLineColor());
    }
}
