package graph.paint;

/**
 * Something that shows a view and repaints on request.
 */
public interface RenderTarget {
    /**
     * Repaints everything the target shows.
     */
    void refresh();

    /**
     * Repaints the given area, in graph coordinates.
     */
    void refreshRect(double x, double y, double w, double h);
}
