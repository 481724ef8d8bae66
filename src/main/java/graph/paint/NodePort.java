package graph.paint;

import graph.geom.PointD;

import java.awt.Graphics2D;
import java.awt.Shape;

/**
 * A port on a node, where edges may end.
 */
public class NodePort implements ViewElement {
    private final Element owner;
    private boolean selected;

    /**
     * Creates a port on the given node realizer.
     */
    public NodePort(Element owner) {
        this.owner = owner;
        owner.addPort(this);
    }

    public Element getOwner() {
        return owner;
    }

    public static NodePort getSourcePort(EdgeRealizer er) {
        return er.sourcePort;
    }

    public static NodePort getTargetPort(EdgeRealizer er) {
        return er.targetPort;
    }

    /**
     * Lets the edge start at the port; null clears it.
     */
    public static void setSourcePort(NodePort port, EdgeRealizer er) {
        er.sourcePort = port;
    }

    /**
     * Lets the edge end at the port; null clears it.
     */
    public static void setTargetPort(NodePort port, EdgeRealizer er) {
        er.targetPort = port;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Selects or unselects the port; a change is told to the selection listeners of its view.
     */
    public void setSelected(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;
            SelectionSupport.fireSelection(owner.getNode() != null ? owner.getNode().getGraph() : null, this);
        }
    }

    /**
     * Where the port lies: the centre of its node.
     */
    public static PointD getLocation(NodePort port) {
        return new PointD(port.owner.getCenterX(), port.owner.getCenterY());
    }

    /**
     * Whether the port's location lies in the clip of the graphics; with no clip it does.
     */
    public static boolean isVisibleIn(NodePort port, Graphics2D g) {
        Shape clip = g.getClip();
        return clip == null || clip.contains(port.owner.getCenterX(), port.owner.getCenterY());
    }

    private OffsetHandle position = new PointOffsetPolicy(null).createOffset(new PointD(0, 0), new PointD(0, 0));

    /**
     * The port of the edge's source (or target) end in the view, or null.
     */
    public static NodePort of(Graph2DView view, graph.base.Edge edge, boolean source) {
        EdgeRealizer er = view.getEdgeRealizer(edge);
        return source ? getSourcePort(er) : getTargetPort(er);
    }

    /**
     * Where the port lies, relative to the centre of its node.
     */
    public static PointD resolve(NodePort port) {
        PointD p = port.position.getPolicy().resolvePoint(port, port.position);
        return new PointD(p.getX() - port.owner.getCenterX(), p.getY() - port.owner.getCenterY());
    }

    /**
     * Places the port; the position is at the node centre until it is set.
     */
    public void set(OffsetHandle position) {
        this.position = position;
    }

    public OffsetHandle getPosition() {
        return position;
    }
}
