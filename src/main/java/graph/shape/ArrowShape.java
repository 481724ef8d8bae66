package graph.shape;

/**
 * The shape drawn at an end of an edge.
 */
public class ArrowShape {
    /**
     * No shape at the end.
     */
    public static final ArrowShape NONE = new ArrowShape();
}
