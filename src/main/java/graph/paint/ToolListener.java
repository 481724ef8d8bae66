package graph.paint;

/**
 * Finds what takes the mouse at a point of the view.
 */
public interface ToolListener {
    /**
     * The result that takes the gesture at x, y, or null when nothing is there.
     * @param viewport realizer of the node under the point, or null
     * @param canvas the view
     * @param filter the hit at the point
     */
    PickResult pick(Element viewport, Context canvas, double x, double y, HitResult filter);
}
