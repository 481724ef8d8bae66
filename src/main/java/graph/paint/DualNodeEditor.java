package graph.paint;

import graph.animation.ConnectorEnd;
import graph.animation.EdgeSpec;
import graph.geom.PointD;

/**
 * Editor whose realizer is built directly over the live view.
 */
class DualNodeEditor extends EditorBase {
    /**
     * Splits the EdgeSource into ends and points. The source itself is also passed as the spec.
     */
    DualNodeEditor(EditorContext context, Graph2DView session, EdgeSource source, Timeline timeline, long duration, ChangeListener listener, EditorContext view) {
        this(context, session, EdgeSource.getSourceEnd(source), EdgeSource.getTargetEnd(source), EdgeSource.getSourcePoint(source), EdgeSource.getTargetPoint(source), source, timeline, duration, listener, view);
    }

    DualNodeEditor(EditorContext context, Graph2DView session, ConnectorEnd sourceEnd, ConnectorEnd targetEnd, PointD sourcePoint, PointD targetPoint, EdgeSpec spec, Timeline timeline, long duration, ChangeListener listener, EditorContext view) {
        super(context, session, sourceEnd, targetEnd, sourcePoint, targetPoint, spec, timeline, duration, listener, view);
    }

    /**
     * A new realizer is registered and added to the session before listeners hear of it and before
     * the base start runs.
     */
    public void start() {
        this.realizer = new TransformedRealizer(this.view);
        this.register(this.realizer);
        this.session.addCanvas(this.realizer);
        if (this.listener != null) {
            this.listener.canvasChangeStarted(this.realizer);
        }

        super.start();
    }
}
