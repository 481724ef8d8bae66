package graph.paint;

import java.awt.Graphics2D;

/**
 * Told of each edge and node painted in a layer.
 */
interface LayerListener {
    void paintConnectorLayer(Graphics2D g, int layer, EdgeRealizer edge);

    void paintModelLayer(Graphics2D g, int layer, Element node);
}
