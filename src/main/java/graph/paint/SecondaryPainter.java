package graph.paint;

import java.awt.Graphics2D;

/**
 * Hands each element to its ViewPainter to be painted sloppily by layer.
 */
class SecondaryPainter implements LayerPainter {
    private final ViewPainter owner;

    SecondaryPainter(ViewPainter owner, AccessTag tag) {
        this.owner = owner;
    }

    public void paint(Graphics2D g, int layer, EdgeRealizer edge) {
        // The layer is passed on, while the flat painters drop it.
        owner.paintEdgeSloppyInLayer(g, layer, edge);
    }

    public void paint(Graphics2D g, int layer, Element node) {
        owner.paintNodeSloppyInLayer(g, layer, node);
    }
}
