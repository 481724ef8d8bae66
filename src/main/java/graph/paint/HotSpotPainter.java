package graph.paint;

import java.awt.Graphics2D;

/**
 * Paints the hot spots of a node, the handles that resize it.
 */
public interface HotSpotPainter {
    /**
     * Paints the node's resize handles onto g.
     */
    void paintHotSpots(Element node, Graphics2D g);
}
