package graph.paint;

import java.awt.Graphics2D;

/**
 * Hands each element to its ViewPainter to be painted in full quality, flat.
 */
class PrimaryFlatPainter implements LayerPainter {
    private final ViewPainter owner;

    /**
     * The tag is not kept.
     */
    PrimaryFlatPainter(ViewPainter owner, AccessTag tag) {
        this.owner = owner;
    }

    /**
     * The layer is ignored, so every call paints the whole edge in full quality.
     */
    public void paint(Graphics2D g, int layer, EdgeRealizer edge) {
        owner.paintEdge(g, edge);
    }

    public void paint(Graphics2D g, int layer, Element node) {
        owner.paintNode(g, node);
    }
}
