package graph.paint;

/**
 * Holds the item, a node or edge realizer, that a drag from a palette carries until the drag ends.
 */
public class DragHandler {
    private Object dragged;

    /**
     * Null until an item is set.
     */
    static Object getDragged(DragHandler handler) {
        return handler.dragged;
    }

    static void setDragged(DragHandler handler, Object dragged) {
        handler.dragged = dragged;
    }
}
