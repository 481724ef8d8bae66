package graph.paint;

import java.awt.Graphics2D;

/**
 * Hands each element to its ViewPainter to be painted sloppily, flat.
 */
class SecondarySloppyPainter implements LayerPainter {
    private final ViewPainter owner;

    SecondarySloppyPainter(ViewPainter owner, AccessTag tag) {
        this.owner = owner;
    }

    public void paint(Graphics2D g, int layer, EdgeRealizer edge) {
        // The layer is dropped, so every call paints the whole element sloppily.
        owner.paintEdgeSloppy(g, edge);
    }

    public void paint(Graphics2D g, int layer, Element node) {
        owner.paintNodeSloppy(g, node);
    }
}
