package graph.paint;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;

/**
 * Does the work of the view actions: scroll, fit the graph into the view and view
 * commands, on the view an action event names.
 */
class Factory {
    /** The command that shows the graph at actual size. */
    static final byte ACTUAL_SIZE = 2;

    private final GraphView view;

    Factory(GraphView view) {
        this.view = view;
    }

    /**
     * The view the event comes from, else the view of these commands.
     */
    GraphView targetOf(ActionEvent event) {
        return ActionSet.getContext(event, view);
    }

    /**
     * Zooms and scrolls the view so that the whole graph fits into it.
     */
    void fitContent(GraphView target) {
        Rectangle box = target.getGraph().getBoundingBox();
        // An empty graph or an unsized view would give a zoom of zero, infinity or NaN, so nothing
        // changes.
        if (box.width <= 0 || box.height <= 0 || target.getWidth() <= 0 || target.getHeight() <= 0) {
            return;
        }
        // The smaller ratio fits both directions. A view of 800x600 and a box of 400x100 give
        // min(2, 6) = 2.
        double zoom = Math.min(target.getWidth() / (double) box.width, target.getHeight() / (double) box.height);
        target.setZoom(zoom);
        // The view point is the top left corner, so half the view, in graph units, is taken off
        // the box centre.
        target.setViewPoint(box.getCenterX() - target.getWidth() / 2.0 / zoom, box.getCenterY() - target.getHeight() / 2.0 / zoom);
        target.updateView();
    }

    /**
     * Runs a view command; {@link #ACTUAL_SIZE} sets the zoom to 1 and keeps the centre.
     */
    void dispatch(byte command, GraphView target) {
        if (command == ACTUAL_SIZE) {
            Point2D center = target.getCenter();
            target.setZoom(1);
            // At zoom 1 half the view in pixels is also half the view in graph units, so the old
            // centre stays in the middle.
            target.setViewPoint(center.getX() - target.getWidth() / 2.0, center.getY() - target.getHeight() / 2.0);
            target.updateView();
        }
    }

    /**
     * Scrolls the view; mode bit 1 moves forward (right or down), else back, and mode bit 2 moves
     * by the whole visible extent, else by a tenth of it.
     */
    void scroll(GraphView target, boolean vertical, byte mode) {
        double extent = (vertical ? target.getHeight() : target.getWidth()) / target.getZoom();
        // A height of 600 at zoom 2 is an extent of 300. Mode 0 steps -30, mode 1 steps +30, mode
        // 2 steps -300 and mode 3 steps +300.
        double step = ((mode & 2) != 0 ? extent : extent / 10) * ((mode & 1) != 0 ? 1 : -1);
        Point2D p = target.getViewPoint();
        target.setViewPoint(p.getX() + (vertical ? 0 : step), p.getY() + (vertical ? step : 0));
        target.updateView();
    }
}
