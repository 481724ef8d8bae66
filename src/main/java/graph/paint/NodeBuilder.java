package graph.paint;

/**
 * Builds nodes of a view at an offset from rows of values; the seven indices name the columns.
 */
public class NodeBuilder {
    private final Graph2DView view;
    private final double originX;
    private final double originY;
    private final boolean copyNoPrototype;
    private final int[] columns;

    public NodeBuilder(Graph2DView view, double originX, double originY, boolean copyNoPrototype, int c0, int c1, int c2, int c3, int c4, int c5, int c6) {
        this.view = view;
        this.originX = originX;
        this.originY = originY;
        this.copyNoPrototype = copyNoPrototype;
        // Kept in argument order: columns[0] is c0 through columns[6] is c6, seven entries always.
        this.columns = new int[] {c0, c1, c2, c3, c4, c5, c6};
    }
}
