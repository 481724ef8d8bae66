package graph.paint;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

/**
 * A view mode that picks what lies under the mouse and hands it the events of the gesture: each
 * move, press, drag and release is given, in graph coordinates, to the result of the pick, or
 * releases the mode when nothing is picked.
 */
public abstract class InputMode extends ViewMode implements PickResult {
    private boolean engaged;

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
        if (!(this instanceof ToolListener)) {
            return this;
        }
        HitResult hit = getHitInfo(e);
        Element model = hit.getHitNode() != null ? getGraph().getNodeRealizer(hit.getHitNode()) : null;
        return ((ToolListener) this).pick(model, view, event.getX(), event.getY(), hit);
    }

    private void dispatch(MouseEvent e) {
        InputEvent event = new InputEvent(e, worldX(e), worldY(e));
        PickResult result = pickAt(e, event);
        if (result != null) {
            result.dispatchPress(event);
        } else {
            view.setCursor(Cursor.getDefaultCursor());
            release();
        }
    }

    public void mouseMoved(MouseEvent e) {
        super.mouseMoved(e);
        dispatch(e);
    }

    public void mouseDragged(MouseEvent e) {
        dispatch(e);
    }

    public void mousePressed(MouseEvent e) {
        dispatch(e);
    }

    public void mouseReleased(MouseEvent e) {
        dispatch(e);
    }
}
