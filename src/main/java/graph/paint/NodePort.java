package graph.paint;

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
}
