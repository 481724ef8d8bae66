package graph.layout;

import graph.base.Edge;
import graph.base.Graph;
import graph.base.ItemCursor;
import graph.base.Node;
import graph.factory.RealizerFactory;
import graph.geom.PointD;

/**
 * A graph whose nodes, edges and labels have a geometry that layouts read and write.
 */
public abstract class LayoutGraph extends Graph implements LayoutSource {
    protected LayoutGraph() {
    }

    /**
     * Copies the given nodes of a graph and the edges between them through
     * {@link #createRealizerFactory()}.
     */
    protected LayoutGraph(LayoutGraph graph, ItemCursor nodes) {
        super(graph, nodes);
    }

    /**
     * The factory that copies nodes and edges with their geometry; it is called while the
     * subclass is still being constructed.
     */
    protected abstract RealizerFactory createRealizerFactory();

    /**
     * This asks for a new factory for every copied node, and the graph argument must be a
     * LayoutGraph or the cast fails.
     */
    protected Node copyNode(Graph graph, Node node) {
        return createRealizerFactory().copyNode(this, (LayoutGraph) graph, node);
    }

    /**
     * The same rules as copyNode apply: a new factory is made per edge, and the graph must be a
     * LayoutGraph.
     */
    protected Edge copyEdge(Graph graph, Edge edge, Node source, Node target) {
        return createRealizerFactory().copyEdge(this, (LayoutGraph) graph, edge, source, target);
    }

    /**
     * Puts the edge back on the straight path between the centres of its end nodes.
     */
    public void refreshEdge(Edge edge) {
        EdgeLayout layout = getEdgeRealizerView(edge);
        layout.clearBends();
        // Zero offsets pin both ends to the node centres, and with no bends left that is the
        // straight path.
        layout.setSource(new PointD(0, 0));
        layout.setTarget(new PointD(0, 0));
    }

    public abstract NodeLayout getNodeRealizerView(Node node);

    public abstract EdgeLayout getEdgeRealizerView(Edge edge);

    public abstract NodeLabelLayout[] getNodeLabels(Node node);

    public abstract EdgeLabelLayout[] getEdgeLabels(Edge edge);

    public abstract Node getNodeOfLabel(NodeLabelLayout label);

    public abstract Edge getEdgeOfLabel(EdgeLabelLayout label);

    public abstract double getNodeX(Node node);

    public abstract double getNodeY(Node node);

    public abstract double getNodeWidth(Node node);

    public abstract double getNodeHeight(Node node);

    public abstract double getNodeCenterX(Node node);

    public abstract double getNodeCenterY(Node node);

    public abstract void setNodeCenter(Node node, double x, double y);

    public abstract void setNodeSize(Node node, double w, double h);

    public abstract void setNodeLocation(Node node, double x, double y);

    /**
     * This entry point of LayoutSource needs a Node as its argument, or the cast throws
     * ClassCastException; the label variant below has the same rule.
     */
    public NodeLayout getNodeLayout(Object node) {
        return getNodeRealizerView((Node) node);
    }

    /**
     * This needs an Edge as its argument, as does the label variant below.
     */
    public EdgeLayout getEdgeLayout(Object edge) {
        return getEdgeRealizerView((Edge) edge);
    }

    public NodeLabelLayout[] getNodeLabelLayouts(Object node) {
        return getNodeLabels((Node) node);
    }

    public EdgeLabelLayout[] getEdgeLabelLayouts(Object edge) {
        return getEdgeLabels((Edge) edge);
    }

    /**
     * The source end of the edge in graph coordinates.
     */
    public PointD getLabelOffset(Edge edge) {
        // The offset is relative to the source node's centre; for example, a centre of (100,50)
        // plus an offset of (10,-5) gives (110,45).
        PointD p = getEdgeRealizerView(edge).getSource();
        return new PointD(getNodeCenterX(edge.source()) + p.getX(), getNodeCenterY(edge.source()) + p.getY());
    }

    /**
     * The target end of the edge in graph coordinates.
     */
    public PointD getLabelOffsetFor(Edge edge) {
        // This works like getLabelOffset, but from the target offset and the target node's centre.
        PointD p = getEdgeRealizerView(edge).getTarget();
        return new PointD(getNodeCenterX(edge.target()) + p.getX(), getNodeCenterY(edge.target()) + p.getY());
    }
}
