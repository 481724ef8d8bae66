package graph.paint;

/**
 * A node painter whose outline decides which points hit the node; the outline also gives the
 * crossings of lines with the node's border.
 */
public interface Outlined extends F.Q.QV, F.Q.Ri {
    /**
     * True when the point lies inside the element's outline, as hit tests need.
     */
    boolean contains(Element element, double x, double y);
}
