package graph.paint;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

/**
 * A view mode that picks what lies under the mouse and hands it the events of the gesture, in
 * graph coordinates; a move or press where nothing is picked releases the mode.
 */
public abstract class InputMode extends ViewMode implements PickResult {
    private boolean engaged;
    private PickResult picked;

    public boolean isEngaged() {
        return engaged;
    }

    public void activate() {
        engaged = true;
    }

    /**
     * A mode ends its gestures itself, so it keeps no router.
     */
    public void setRouter(EventRouter router) {
    }

    /**
     * Ends the gesture.
     */
    public void release() {
        engaged = false;
    }

    /**
     * The result a pick at the event finds; this mode itself unless it is a ToolListener.
     */
    protected PickResult pickAt(MouseEvent e, InputEvent event) {
        // A mode that is not a ToolListener handles every event itself as its own pick.
        if (!(this instanceof ToolListener)) {
            return this;
        }
        HitResult hit = getHitInfo(e);
        // The model is null when no node is hit; pick still gets the full hit for edges and
        // labels.
        Element model = hit.getHitNode() != null ? getGraph().getNodeRealizer(hit.getHitNode()) : null;
        return ((ToolListener) this).pick(model, view, event.getX(), event.getY(), hit);
    }

    /**
     * A move or press picks anew; a drag or release goes to what the press picked.
     */
    private void dispatch(MouseEvent e, boolean pick) {
        InputEvent event = new InputEvent(e, worldX(e), worldY(e));
        // Only moves and presses pick again, so a drag keeps going to what the press picked even
        // after leaving it.
        if (pick) {
            // May be null, and drags and releases are then dropped until the next move or press.
            picked = pickAt(e, event);
        }
        if (picked != null) {
            picked.dispatchPress(event);
        } else if (pick) {
            view.setCursor(Cursor.getDefaultCursor());
            release();
        }
    }

    public void mouseMoved(MouseEvent e) {
        super.mouseMoved(e);
        dispatch(e, true);
    }

    public void mouseDragged(MouseEvent e) {
        dispatch(e, false);
    }

    public void mousePressed(MouseEvent e) {
        dispatch(e, true);
    }

    public void mouseReleased(MouseEvent e) {
        dispatch(e, false);
    }
}
