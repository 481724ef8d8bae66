/*
 * Animates an edge by hiding the real curve and showing it instead as two styled segments in a
 * private GraphCanvas that meet at a joint node. start lays the path's interior points out as
 * bends of the trailing segment and adds the canvas to the curve's session. update moves bends
 * across to the leading segment, and stop restores the curve's visibility, removes the canvas and
 * disposes both segments.
 */
package graph.paint;

import graph.shape.ArrowShape;

import java.awt.geom.GeneralPath;

final class ConnectorEdge extends PathBase {
    private static final int DEFAULT_ORDER = 2;
    private final EdgeRealizer startCurve;
    private final EdgeRealizer startControl;
    private final EdgeRealizer endControl;
    private final ChangeListener listener;
    private final GraphCanvas geometry;
    private final boolean forward;
    /**
     * Index of the handle and segment at the start of the path: 0 when forward, else 1; trailIndex
     * always holds the other one.
     */
    private final int leadIndex;
    private final int trailIndex;
    /**
     * Three 1x1 nodes in geometry: the two end handles at leadIndex and trailIndex, and at index 2
     * the joint that both segments share.
     */
    private final Element[] handles;
    private EdgeRealizer[] segments;
    private Graph2DView session;
    /**
     * Number of bends moved from the trailing to the leading segment since start.
     */
    private int steps;
    private boolean curveWasVisible;

    ConnectorEdge(EdgeRealizer curve, EdgeRealizer startControl, EdgeRealizer endControl, boolean forward, Timeline timeline, long duration, ChangeListener listener) {
        super(null, !forward, new PathSink(null), ImageUtils.DEFAULT_FLATNESS, timeline, duration);
        boolean strict = Element.strictMode;
        this.startCurve = curve;
        // Mode swaps in start act on the objects returned by copy, not on the arguments.
        this.startControl = startControl.copy();
        this.endControl = endControl.copy();
        this.listener = listener;
        this.geometry = new GraphCanvas();
        this.forward = forward;
        this.leadIndex = this.forward ? 0 : 1;
        this.trailIndex = this.forward ? 1 : 0;
        this.handles = new Element[3];

        for (int i = 0; i < this.handles.length; ++i) {
            this.handles[i] = this.geometry.getNodeRealizer(this.geometry.createNode());
            this.handles[i].setSize(1.0D, 1.0D);
            if (strict) {
                return;
            }

            if (strict) {
                break;
            }
        }

        // The sink is anchored on the joint node, the one where both segments meet.
        this.sink.setAnchor(this.handles[2]);
        this.segments = new EdgeRealizer[2];
        // The lead segment runs lead end to joint and the trail segment joint to trail end, so
        // together they trace one path through the joint.
        this.segments[this.leadIndex] = this.geometry.getEdgeRealizer(this.geometry.createEdge(this.handles[this.leadIndex].getNode(), this.handles[2].getNode()));
        this.segments[this.trailIndex] = this.geometry.getEdgeRealizer(this.geometry.createEdge(this.handles[2].getNode(), this.handles[this.trailIndex].getNode()));
    }

    /**
     * Takes the curve's path as if it had no arrows: when either end has one, both are cleared
     * around the getPath call and restored after. The result is also stored in path.
     */
    protected GeneralPath buildPath() {
        if (this.startCurve.getSourceArrow() == ArrowShape.NONE && this.startCurve.getTargetArrow() == ArrowShape.NONE) {
            this.path = this.startCurve.getPath();
            return this.path;
        } else {
            ArrowShape sourceMode = this.startCurve.getSourceArrow();
            ArrowShape targetMode = this.startCurve.getTargetArrow();
            this.startCurve.setSourceArrow(ArrowShape.NONE);
            this.startCurve.setTargetArrow(ArrowShape.NONE);
            GeneralPath result = this.startCurve.getPath();
            this.path = result;
            this.startCurve.setSourceArrow(sourceMode);
            this.startCurve.setTargetArrow(targetMode);
            return result;
        }
    }

    public void start() {
        boolean strict = Element.strictMode;
        // An empty path ends start before super.start runs, and update and stop test points for
        // null to notice that case.
        if (this.buildPath().getCurrentPoint() == null) {
            return;
        }

        // The real curve stays hidden while the overlay segments stand in for it; stop puts back
        // the flag saved here.
        this.curveWasVisible = this.startCurve.isVisible();
        if (this.curveWasVisible) {
            this.startCurve.setVisible(false);
        }

        // When not forward, each control copy has its source and target arrows swapped before its
        // style is copied onto a segment.
        if (!this.forward) {
            ArrowShape startMode = this.startControl.getSourceArrow();
            this.startControl.setSourceArrow(this.startControl.getTargetArrow());
            this.startControl.setTargetArrow(startMode);
            ArrowShape endMode = this.endControl.getSourceArrow();
            this.endControl.setSourceArrow(this.endControl.getTargetArrow());
            this.endControl.setTargetArrow(endMode);
        }

        copyCurve(this.startControl, this.segments[this.leadIndex]);
        copyCurve(this.endControl, this.segments[this.trailIndex]);
        super.start();
        // The end handles sit on the first and last points and the joint starts on the lead end,
        // so the lead segment begins with zero length and the trail segment holds every interior
        // point as a bend.
        this.handles[this.leadIndex].setCenter(this.points[0].getX(), this.points[0].getY());
        this.handles[this.trailIndex].setCenter(this.points[this.points.length - 1].getX(), this.points[this.points.length - 1].getY());
        this.handles[2].setCenter(this.handles[this.leadIndex].getCenterX(), this.handles[this.leadIndex].getCenterY());
        int i = 1;
        int last = this.points.length - 1;

        while (true) {
            if (i < last) {
                this.segments[this.trailIndex].addPoint(this.points[i].getX(), this.points[i].getY());
                i++;
                if (strict) {
                    break;
                }

                if (!strict) {
                    continue;
                }
            }

            this.steps = 0;
            this.session = this.startCurve.getSession();
            this.session.addCanvas(this.geometry);
            break;
        }

        if (this.listener != null) {
            this.listener.canvasChangeStarted(this.geometry);
        }
    }

    public void update(double progress) {
        boolean strict = Element.strictMode;
        if (this.points == null) {
            return;
        }

        super.update(progress);
        // moves bends from the trailing segment over to the leading one
        if (progress < 1.0D) {
            // Moves one bend per pass until steps reaches stepCount. Bend 0 of the trail segment
            // is the one next to the joint, so appending it after the lead segment's last bend
            // keeps path order; with 5 interior points and stepCount 2, two bends move and three
            // stay.
            do {
                if (this.steps >= this.stepCount) {
                    return;
                }

                Bend bend = this.segments[this.trailIndex].removeBend(this.segments[this.trailIndex].getBend(0));
                this.segments[this.leadIndex].insertBend(bend, this.segments[this.leadIndex].getLastBend(), 0);
                ++this.steps;
            } while (!strict);
        }

        // At progress 1 or more every remaining bend moves, so the lead segment ends up holding
        // all interior points.
        while (this.segments[this.trailIndex].bendCount() > 0) {
            Bend bend = this.segments[this.trailIndex].removeBend(this.segments[this.trailIndex].getBend(0));
            this.segments[this.leadIndex].insertBend(bend, this.segments[this.leadIndex].getLastBend(), 0);
            if (strict) {
                break;
            }
        }
    }

    public void stop() {
        boolean strict = Element.strictMode;
        if (this.points == null) {
            super.stop();
        } else {
            // Teardown mirrors start: restore visibility, notify the listener, then remove the
            // canvas and dispose the segments.
            this.startCurve.setVisible(this.curveWasVisible);
            if (this.listener != null) {
                this.listener.canvasChangeEnded(this.geometry);
            }

            this.session.removeCanvas(this.geometry);
            this.session = null;

            for (int i = 0; i < this.segments.length; ++i) {
                this.segments[i].dispose();
                if (strict) {
                    return;
                }

                if (strict) {
                    break;
                }
            }

            super.stop();
        }
    }

    /**
     * Copies only line type, color, arrows, visibility and selection; bends and end nodes are left
     * untouched.
     */
    private static void copyCurve(EdgeRealizer source, EdgeRealizer target) {
        target.setLineType(source.getLineType());
        target.setColor(source.getColor());
        target.setSourceArrow(source.getSourceArrow());
        target.setTargetArrow(source.getTargetArrow());
        target.setVisible(source.isVisible());
        target.setSelected(source.isSelected());
    }
}
