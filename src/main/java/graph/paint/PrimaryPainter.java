package graph.paint;

import java.awt.Graphics2D;

/**
 * Hands each element to its ViewPainter to be painted in full quality by layer.
 */
class PrimaryPainter implements LayerPainter {
    private final ViewPainter owner;

    PrimaryPainter(ViewPainter owner, AccessTag tag) {
        this.owner = owner;
    }

    public void paint(Graphics2D g, int layer, EdgeRealizer edge) {
        owner.paintEdgeInLayer(g, layer, edge);
    }

    public void paint(Graphics2D g, int layer, Element node) {
        owner.paintNodeInLayer(g, layer, node);
    }
}
