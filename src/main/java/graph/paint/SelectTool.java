package graph.paint;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

/**
 * A press on the group selects it; the gesture is left to the tools after this one.
 */
class SelectTool implements InteractionHandler {
    private final SimpleGroupRealizer group;

    SelectTool(SimpleGroupRealizer group) {
        this.group = group;
    }

    public void activate(Context context, InteractionDispatcher input, Element model) {
    }

    public boolean hitTest(double x, double y) {
        return group.containsPoint(x, y);
    }

    /**
     * None: the view's default cursor is shown.
     */
    public Cursor cursorFor(InputEvent event) {
        return null;
    }

    public boolean forwardMove(InputEvent event) {
        // Only presses select, and only when the group has a node and the press hits the group.
        if (event.getType() == MouseEvent.MOUSE_PRESSED && group.getNode() != null && hitTest(event.getX(), event.getY())) {
            group.getGraph().setSelected(group.getNode(), true);
        }
        // Always false, so the later tools still see the gesture, press included.
        return false;
    }

    public void dispatchPress(InputEvent event) {
    }

    public void release() {
    }

    public boolean isEngaged() {
        // Never engaged, so this tool never keeps the gesture for itself.
        return false;
    }

    public void activate() {
    }

    public void setRouter(EventRouter router) {
    }
}
