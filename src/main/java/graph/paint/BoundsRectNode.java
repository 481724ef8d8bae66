package graph.paint;

import graph.animation.ConnectorEnd;
import graph.animation.EdgeSpec;
import graph.geom.PointD;
import java.awt.Rectangle;

/**
 * Editor whose realizer shows a rendered image of the view's area instead of the live view.
 */
class BoundsRectNode extends EditorBase {
    /**
     * Splits the EdgeSource into ends and points. The source itself is also passed as the spec.
     */
    BoundsRectNode(EditorContext context, Graph2DView session, EdgeSource source, Timeline timeline, long duration, ChangeListener listener, EditorContext view) {
        this(context, session, EdgeSource.getSourceEnd(source), EdgeSource.getTargetEnd(source), EdgeSource.getSourcePoint(source), EdgeSource.getTargetPoint(source), source, timeline, duration, listener, view);
    }

    BoundsRectNode(EditorContext context, Graph2DView session, ConnectorEnd sourceEnd, ConnectorEnd targetEnd, PointD sourcePoint, PointD targetPoint, EdgeSpec spec, Timeline timeline, long duration, ChangeListener listener, EditorContext view) {
        super(context, session, sourceEnd, targetEnd, sourcePoint, targetPoint, spec, timeline, duration, listener, view);
    }

    /**
     * The captured area is the view bounds grown by 10 on every side. A 100x50 box at (20,30)
     * becomes 120x70 at (10,20).
     */
    public void start() {
        Rectangle area = new Rectangle(this.view.getBounds());
        area.grow(10, 10);
        PaintedImage bounds = ImageUtils.renderToResult(this.view, area, this.renderOptions);
        this.realizer = new TransformedRealizer(bounds);
        // Registered and added to the session before listeners hear of it and before the base
        // start runs.
        this.register(this.realizer);
        this.session.addCanvas(this.realizer);
        if (this.listener != null) {
            this.listener.canvasChangeStarted(this.realizer);
        }

        super.start();
    }
}
