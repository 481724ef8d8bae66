package graph.paint;

import graph.base.NodeCursor;
import graph.geom.MouseCoordinates;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The base of the snapping helpers of a drag in a view: it keeps the point the drag began at,
 * picks the best snap on each axis and shows the guides of the chosen snaps in the view until the
 * next step or the reset.
 */
public abstract class RouterBase {
    /** The snap distance in view pixels. */
    private static final double TOLERANCE = 6;

    private final GraphView view;
    private MouseCoordinates origin;
    private final List guides = new ArrayList();

    protected RouterBase(GraphView view) {
        this.view = view;
    }

    /**
     * Ends the drag: the guides leave the view.
     */
    public void reset() {
        // The guides leave the view before the origin is dropped. A new drag needs begin again.
        clearState();
        origin = null;
    }

    void begin(MouseCoordinates start) {
        origin = start;
    }

    GraphView getGraphView() {
        return view;
    }

    MouseCoordinates getOrigin() {
        return origin;
    }

    /**
     * Removes the guides of the last step from the view.
     */
    void clearState() {
        for (Iterator it = guides.iterator(); it.hasNext();) {
            // Every guide that show added is taken out here, so no guide outlives its step.
            view.removeDrawable((Drawable) it.next());
        }
        guides.clear();
    }

    /**
     * Prepares a step of the drag.
     */
    void prepare() {
        // Each step starts with no guides, so guides of an earlier snap never linger.
        clearState();
    }

    /**
     * Adds the nodes of the view's graph that are not moved to the collection.
     */
    void collectOtherNodes(Collection moved, Collection out) {
        for (NodeCursor nc = view.getGraph().nodes(); nc.ok(); nc.next()) {
            // contains runs once per node, so the cost depends on the kind of collection passed as
            // moved.
            if (!moved.contains(nc.node())) {
                out.add(nc.node());
            }
        }
    }

    /**
     * Whether a node offers sides and sizes to snap to: it does when it has an area.
     */
    boolean isRoutable(Element realizer) {
        // A zero or negative width or height leaves the node out.
        return realizer.getWidth() > 0 && realizer.getHeight() > 0;
    }

    double getTolerance() {
        return TOLERANCE;
    }

    /**
     * Moves the point to the best-scoring snap of each axis and shows their guides.
     */
    MouseCoordinates chooseBest(List snaps, MouseCoordinates point) {
        // A snap must score strictly above NONE to be chosen, and on a tie the earlier snap is
        // kept.
        Snap bestX = Snap.NONE;
        Snap bestY = Snap.NONE;
        for (Iterator it = snaps.iterator(); it.hasNext();) {
            Snap snap = (Snap) it.next();
            // A snap marked horizontal competes for and sets x. All others set y.
            if (snap.horizontal && snap.getScore() > bestX.getScore()) {
                bestX = snap;
            } else if (!snap.horizontal && snap.getScore() > bestY.getScore()) {
                bestY = snap;
            }
        }
        show(bestX);
        show(bestY);
        // An axis with no snap keeps the point's own coordinate: with only an x snap at 40, the
        // point 37, 12 becomes 40, 12.
        return new MouseCoordinates(bestX == Snap.NONE ? point.x : bestX.value, bestY == Snap.NONE ? point.y : bestY.value);
    }

    private void show(Snap snap) {
        if (snap != Snap.NONE) {
            // Kept in guides so that clearState can take it out of the view.
            guides.add(snap.guide);
            view.addDrawable(snap.guide);
        }
    }

    void drawLine(Graphics2D g, double x1, double y1, double x2, double y2) {
        g.draw(new Line2D.Double(x1, y1, x2, y2));
    }
}
