package graph.paint;

import graph.base.Edge;
import graph.base.Node;

import java.awt.geom.Rectangle2D;
import java.util.Iterator;

/**
 * What lies under a point of the view: the first node, edge, node label or label region hit.
 */
public class HitResult {
    private Node node;
    private Edge edge;
    private Key label;
    private HitRegion region;

    /**
     * An empty result; the hit is set afterwards.
     */
    public HitResult() {
    }

    /**
     * Takes the first item of the iterator that lies under x, y: a node (its outline, or its box
     * when not precise), an edge passing within two units, or a node label.
     */
    public HitResult(Graph2DView graph, Iterator items, double x, double y, boolean precise) {
        // A 4 by 4 square centred on the point, so an edge counts as hit when it passes within two
        // units of x and y.
        Rectangle2D near = new Rectangle2D.Double(x - 2, y - 2, 4, 4);
        // Stops at the first hit of any kind, so the iterator's order decides what wins, and at
        // most one of node, edge and label is ever set.
        while (items.hasNext() && node == null && edge == null && label == null) {
            Object item = items.next();
            if (item instanceof Node) {
                Element realizer = graph.getNodeRealizer((Node) item);
                // With precise the node's own outline is tested, otherwise its axis-parallel box.
                if (precise ? realizer.containsPoint(x, y) : realizer.getBounds().contains(x, y)) {
                    node = (Node) item;
                }
            } else if (item instanceof Edge) {
                if (graph.getEdgeRealizer((Edge) item).intersects(near)) {
                    edge = (Edge) item;
                }
            } else if (item instanceof Key) {
                ((Key) item).updateBounds();
                // Tested right after updateBounds, so a label whose text or offset changed is not
                // hit on its old box.
                if (((Key) item).getBoundsInHost().contains(x, y, true)) {
                    label = (Key) item;
                }
            }
        }
    }

    public Node getHitNode() {
        return node;
    }

    public void setNode(Node node) {
        this.node = node;
    }

    public Edge getHitEdge() {
        return edge;
    }

    public boolean isLabelHit() {
        return label != null;
    }

    public Key getLabel() {
        return label;
    }

    public void setRegion(HitRegion region) {
        this.region = region;
    }

    public HitRegion getRegion() {
        return region;
    }
}
