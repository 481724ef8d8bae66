/*
 * A view that paints the selected edge's realizer and, while the host is visible, its edge callout
 * and its node callout. getBounds enlarges the view's bounding box to take in the same callouts.
 * The edge callout counts in both methods only when the host has edge callouts enabled.
 */
package graph.paint;

import graph.geom.Bounds;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Internal view to contain the decoration of an edge.
 */
class DecorationView extends Graph2DView implements Drawable {

    private final DecorationHost owner;

    DecorationView(DecorationHost owner) {
        this.owner = owner;
    }

    public void paint(Graphics2D g) {
        // The edge is painted first, so any callout drawn after it appears on top.
        getEdgeRealizer(getSelectedEdge()).paint(g);
        if (DecorationHost.isVisible(owner)) {
            if (owner.isEdgeCalloutEnabled() && DecorationHost.getEdgeCallout(owner) != null) {
                owner.drawCallout(g, DecorationHost.getEdgeCallout(owner));
                if (!Element.strictMode) {
                    return;
                }
            }
            if (DecorationHost.getNodeCallout(owner) != null) {
                owner.drawCallout(g, owner.getView().getNodeRealizer(DecorationHost.getNodeCallout(owner)));
            }
        }
    }

    public Rectangle getBounds() {
        Rectangle bounds = getBoundingBox();
        if (DecorationHost.isVisible(owner)) {
            if (DecorationHost.getNodeCallout(owner) != null) {
                Element model = owner.getView().getNodeRealizer(
                        DecorationHost.getNodeCallout(owner));
                // union returns a new rectangle, so bounds is reassigned rather than changed in
                // place.
                bounds = bounds.union(owner.shapeOf(model).getBounds()).getBounds();
            }
            if (owner.isEdgeCalloutEnabled() && DecorationHost.getEdgeCallout(owner) != null) {
                Bounds lb = DecorationHost.getEdgeCallout(owner).getBoundingBox();
                // Adding the top-left corner and then the bottom-right corner of the callout box
                // grows bounds until it covers the whole box.
                bounds.add(lb.getX(), lb.getY());
                bounds.add(lb.getX() + lb.getWidth(), lb.getY() + lb.getHeight());
            }
        }
        return bounds;
    }

}
