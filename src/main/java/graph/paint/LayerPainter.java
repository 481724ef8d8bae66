package graph.paint;

import java.awt.Graphics2D;

/**
 * Paints one element for a ViewPainter, given the element's layer (-1 in flat mode).
 */
interface LayerPainter {
    /**
     * Both overloads get the element's layer, -1 in flat mode.
     */
    void paint(Graphics2D g, int layer, EdgeRealizer edge);

    void paint(Graphics2D g, int layer, Element node);
}
