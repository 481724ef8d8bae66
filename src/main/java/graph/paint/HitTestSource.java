package graph.paint;

/**
 * Finds what lies under a point of a view.
 */
public interface HitTestSource {
    /**
     * @param flags the kinds of items tested: 1 nodes, 2 edges, 0x10 node labels, 0x40 label
     * regions
     * @param precise whether nodes are tested by their outline rather than their box
     */
    HitResult hitTest(double x, double y, int flags, boolean precise);
}
