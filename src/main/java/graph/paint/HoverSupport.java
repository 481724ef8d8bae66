package graph.paint;

import graph.geom.MouseCoordinates;

/**
 * Reacts when the mouse rests on a view, such as with a tool tip: a HoverTracker calls hover with
 * the point after the mouse has rested there for the hover delay.
 */
public abstract class HoverSupport {
    /**
     * Fixed at construction; a tracker reads it through getHoverDelay.
     */
    private final int hoverDelay;

    /**
     * @param hoverDelay milliseconds the mouse rests before hover is called
     */
    protected HoverSupport(int hoverDelay) {
        this.hoverDelay = hoverDelay;
    }

    public int getHoverDelay() {
        return hoverDelay;
    }

    /**
     * The mouse has rested on the graph point.
     */
    protected abstract void hover(MouseCoordinates point);

    /**
     * A mode to add to the view, which calls hover.
     */
    public ViewMode createTracker() {
        // Each call returns a new tracker bound to this support.
        return new HoverTracker(this);
    }
}
