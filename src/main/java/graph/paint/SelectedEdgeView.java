/*
 * Paints only the selected edge's realizer, and does nothing when no edge is selected.
 */
package graph.paint;

import graph.base.Edge;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Paints the selected edge.
 */
final class SelectedEdgeView extends Graph2DView implements Drawable {

    public void paint(Graphics2D g) {
        Edge edge = getSelectedEdge();
        if (edge != null) {
            getEdgeRealizer(edge).paint(g);
        }
    }

    public Rectangle getBounds() {
        return getBoundingBox();
    }

}
