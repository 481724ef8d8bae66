package graph.paint;

/**
 * The node realizer a new view starts with: a rectangle in its colours.
 */
public class DefaultNodeRealizer extends Element {
    /**
     * One shape painter shared by every default node realizer.
     */
    private static final ShapeNode SHAPE = new ShapeNode();

    protected PaintSource getPaintSource() {
        return SHAPE;
    }
}
