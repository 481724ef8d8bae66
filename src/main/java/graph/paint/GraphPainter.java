package graph.paint;

import java.awt.Graphics2D;

/**
 * Paints the elements of a graph.
 */
public interface GraphPainter {
    /** Paints in full quality. */
    void paint(Graphics2D g, Graph2DView view);

    /** Paints the cheap way. */
    void paintSloppy(Graphics2D g, Graph2DView view);
}
