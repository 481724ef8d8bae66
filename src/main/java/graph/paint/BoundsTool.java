/*
 * Lets the user resize a group realizer from its lower right corner: forwardMove claims only a
 * press that hitTest places on the corner, and dispatchPress then handles drags by resizing and
 * repainting and a release by clearing the engaged flag and telling the router the interaction
 * finished.
 */
package graph.paint;

import F.geom.Size;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

/**
 * A press within four units of the group's lower right corner starts a resize: the drag moves the
 * corner, down to the minimum size, and the release ends it.
 */
class BoundsTool implements InteractionHandler {
    private final SimpleGroupRealizer group;
    private final Size minimumSize;
    private EventRouter router;
    private boolean engaged;

    BoundsTool(SimpleGroupRealizer group, Size minimumSize) {
        this.group = group;
        this.minimumSize = minimumSize;
    }

    public void activate(Context context, InteractionDispatcher input, Element model) {
    }

    public boolean hitTest(double x, double y) {
        // Tests each axis separately, so the hit area is a square of side eight around the corner;
        // a group at (10,10) sized 100×50 is hit at (108,63).
        return Math.abs(x - group.getX() - group.getWidth()) <= 4 && Math.abs(y - group.getY() - group.getHeight()) <= 4;
    }

    public Cursor cursorFor(InputEvent event) {
        return Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR);
    }

    public boolean forwardMove(InputEvent event) {
        return event.getType() == MouseEvent.MOUSE_PRESSED && hitTest(event.getX(), event.getY());
    }

    public void dispatchPress(InputEvent event) {
        if (event.getType() == MouseEvent.MOUSE_DRAGGED) {
            // The pointer minus the origin gives the size, floored at the minimum; minimum width
            // 20, x 10 and pointer x 25 give width 20.
            group.setSize(Math.max(minimumSize.getWidth(), event.getX() - group.getX()),
                    Math.max(minimumSize.getHeight(), event.getY() - group.getY()));
            group.getGraph().updateTargets();
        } else if (event.getType() == MouseEvent.MOUSE_RELEASED) {
            release();
            // setRouter must have been called before a release arrives.
            router.finished();
        }
    }

    public void release() {
        engaged = false;
    }

    public boolean isEngaged() {
        return engaged;
    }

    public void activate() {
        engaged = true;
    }

    public void setRouter(EventRouter router) {
        this.router = router;
    }
}
