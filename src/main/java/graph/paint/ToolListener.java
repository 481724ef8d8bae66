package graph.paint;

/**
 * Finds what takes the mouse at a point of the view.
 */
public interface ToolListener {
    /**
     * The result that takes the gesture at x, y, or null when nothing is there.
     * @param node realizer of the node under the point, or null
     * @param view the view
     * @param hit the hit at the point
     */
    PickResult pick(Element node, Context view, double x, double y, HitResult hit);
}
