package graph.paint;

/**
 * Finds the hot spot of a node at a point.
 */
public interface HotSpotLocator {
    /**
     * The node's hot spot under x, y, as a byte code.
     */
    byte hitHotSpot(Element node, double x, double y);
}
