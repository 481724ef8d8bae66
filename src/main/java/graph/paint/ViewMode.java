package graph.paint;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * A mouse mode of a GraphView: it gets the mouse events of the view's canvas while it is added to
 * the view. A mode may hand part of its work to a child mode, which returns control when done.
 */
public abstract class ViewMode implements MouseListener, MouseMotionListener {
    /** The view this mode works on. */
    protected GraphView view;
    private ViewMode parent;
    private ViewMode child;
    private boolean active;

    /**
     * Whether the mode is on a view.
     */
    public boolean isActive() {
        return active;
    }

    /**
     * A null view takes the mode off, so it reads as not active.
     */
    void setView(GraphView view) {
        this.view = view;
        this.active = view != null;
    }

    /**
     * The graph of the view.
     */
    public Graph2DView getGraph() {
        return view.getGraph();
    }

    /**
     * What lies under the mouse: nodes, edges, node labels and label regions.
     */
    public HitResult getHitInfo(MouseEvent e) {
        // The hit test works in graph coordinates, not in canvas pixels.
        return new HitTestController(view).hitTest(worldX(e), worldY(e), 0x53, true);
    }

    /**
     * Makes the given mode this mode's child on the same view, and gives it the non-null events.
     */
    public void setChild(ViewMode child, MouseEvent pressed, MouseEvent dragged, MouseEvent released) {
        // The child shares this mode's view and gets the events in press, drag, release order.
        this.child = child;
        child.parent = this;
        child.setView(view);
        if (pressed != null) {
            child.mousePressed(pressed);
        }
        if (dragged != null) {
            child.mouseDragged(dragged);
        }
        if (released != null) {
            child.mouseReleased(released);
        }
    }

    /**
     * Ends this child mode and gives control back to its parent.
     */
    public void reactivateParent() {
        // Only a child mode can end this way; a mode without a parent is left as it is.
        if (parent != null) {
            parent.child = null;
            parent = null;
            active = false;
        }
    }

    /**
     * The graph x of the event.
     */
    protected double worldX(MouseEvent e) {
        // View point x 100, zoom 2 and mouse x 50 give a graph x of 125.
        return view.getViewPoint().getX() + e.getX() / view.getZoom();
    }

    /**
     * The graph y of the event.
     */
    protected double worldY(MouseEvent e) {
        return view.getViewPoint().getY() + e.getY() / view.getZoom();
    }

    /**
     * Passes the move on in graph coordinates.
     */
    public void mouseMoved(MouseEvent e) {
        // The move is handed on in graph coordinates, so subclasses override the double form.
        mouseMoved(worldX(e), worldY(e));
    }

    /**
     * The mouse moved to the graph point x, y.
     */
    public void mouseMoved(double x, double y) {
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }
}
