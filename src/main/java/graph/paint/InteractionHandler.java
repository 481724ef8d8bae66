package graph.paint;

import java.awt.Cursor;

/**
 * Handles input on a picked item.
 */
public interface InteractionHandler extends PickResult {

    /**
     * Activates the handler.
     * @param context current operation
     * @param input current dispatcher
     * @param model model of the picked item
     */
    public void activate(Context context, InteractionDispatcher input, Element model);

    /**
     * Indicates whether this item is under the specified point.
     * @param x horizontal pick location
     * @param y vertical pick location
     * @return whether this item is hit at the pick location
     */
    public boolean hitTest(double x, double y);

    /**
     * Gets a cursor for the given input event.
     * @param evt input event
     * @return cursor
     */
    public Cursor cursorFor(InputEvent evt);

}
