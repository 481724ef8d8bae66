package graph.paint;

import graph.base.Node;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * Shows callouts over a view: one at a label of an edge and one around a node.
 */
class DecorationHost {
    private final Graph2DView view;
    private final EdgeLabel edgeCallout;
    private final Node nodeCallout;
    private final boolean visible;
    private final boolean edgeCalloutEnabled;

    /**
     * Visibility and whether the edge callout is on are fixed at construction.
     */
    DecorationHost(Graph2DView view, EdgeLabel edgeCallout, Node nodeCallout, boolean visible, boolean edgeCalloutEnabled) {
        this.view = view;
        this.edgeCallout = edgeCallout;
        this.nodeCallout = nodeCallout;
        this.visible = visible;
        this.edgeCalloutEnabled = edgeCalloutEnabled;
    }

    static boolean isVisible(DecorationHost host) {
        return host.visible;
    }

    boolean isEdgeCalloutEnabled() {
        return edgeCalloutEnabled;
    }

    static EdgeLabel getEdgeCallout(DecorationHost host) {
        return host.edgeCallout;
    }

    static Node getNodeCallout(DecorationHost host) {
        return host.nodeCallout;
    }

    Graph2DView getView() {
        return view;
    }

    /**
     * The outline of a node.
     */
    Shape shapeOf(Element node) {
        // The node's box from its top-left corner and size, so a node of any shape gets a
        // rectangular outline.
        return new Rectangle2D.Double(node.getX(), node.getY(), node.getWidth(), node.getHeight());
    }

    /**
     * Draws the box of the edge label.
     */
    void drawCallout(Graphics2D g, EdgeLabel label) {
        graph.geom.Bounds b = label.getBoundingBox();
        // The label's bounds are drawn as a rectangle in the graphics' current colour and stroke.
        g.draw(new Rectangle2D.Double(b.getX(), b.getY(), b.getWidth(), b.getHeight()));
    }

    /**
     * Draws the outline of the node.
     */
    void drawCallout(Graphics2D g, Element node) {
        // Drawn with whatever colour and stroke the graphics have; nothing is set here.
        g.draw(shapeOf(node));
    }
}
