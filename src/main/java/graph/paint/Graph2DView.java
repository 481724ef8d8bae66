/*
 * Holds a graph whose nodes and edges each carry a realizer object that stores geometry, labels,
 * ports, bends and selection state, and answers layout, selection and painting queries through
 * those realizers. New items are RealizedNode and RealizedEdge instances built from copies of
 * per-graph prototypes. getNodeRealizer and getEdgeRealizer cast back to those classes, so every
 * node and edge passed in must be one of them. Selection changes go straight to realizers, labels,
 * bends and ports, while bulk operations bracket them with firePreEvent and firePostEvent.
 * Registered render targets are refreshed on request, and two listener lists receive property and
 * selection events dispatched from array snapshots.
 */
package graph.paint;

import graph.base.EdgeSet;
import graph.base.ItemList;

import java.awt.Rectangle;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Extends LayoutGraph and overrides its factory methods createCopy, createEmpty, createEditor and
 * createRealizerFactory, so copies, empty graphs and editors made through them are of this
 * realizer-aware kind.
 */
public class Graph2DView extends graph.layout.LayoutGraph {
    /**
     * Bit masks for applyFlags, each tested as (flags & MASK) == MASK; bits 0 and 3 belong to no
     * constant here. With FLAG_NONE no bend, label, port or end-point data is written back, and
     * applyFlags sets both ports to null.
     */
    public static final int FLAG_NONE = 0;
    /**
     * 1 << 1 is 2. For example, FLAG_BENDS | FLAG_LABELS is 6, which applyFlags reads as bends and
     * labels kept, but geometry (6 & 16 is 0) and structure (6 & 32 is 0) not kept.
     */
    public static final int FLAG_BENDS = 1 << 1;
    public static final int FLAG_LABELS = 1 << 2;
    public static final int FLAG_GEOMETRY = 1 << 4;
    public static final int FLAG_STRUCTURE = 1 << 5;
    /**
     * All 32 bits set, which is -1 as an int, so every mask test in applyFlags succeeds.
     */
    public static final int FLAG_ALL = 0xFFFFFFFF;
    /**
     * Template that each node factory copies through copy(); the methods of this class never
     * attach the stored object itself to a node.
     */
    private Element nodeRealizerPrototype;
    /**
     * Template copied for each edge by createDefaultEdge and createEdgeAt; the stored object
     * itself is never attached to an edge here.
     */
    private EdgeRealizer edgeRealizerPrototype;
    /**
     * RenderTargets registered with addTarget, kept in insertion order; the first one is the
     * fallback used by getActiveTarget.
     */
    private ItemList targets;
    /**
     * GraphObject entries added and removed by callers; this class only stores them and hands out
     * a cursor over them.
     */
    private ItemList graphObjects;
    /**
     * Explicitly chosen target. When null, getActiveTarget falls back to the first entry of
     * targets.
     */
    private RenderTarget activeTarget;
    private URL url;
    /**
     * Only stored by setOverview and returned by getOverview; nothing else in this class reads it.
     */
    private graph.paint.hierarchy.GraphTree overview;
    /**
     * Receives the backupRealizers calls. When null, those calls do nothing, and removeSelection
     * then edits realizers without a saved copy.
     */
    private RealizerBackup backupManager;
    /**
     * Raw list of SelectionListeners; fireSelectionEvent copies it into an array before each
     * dispatch.
     */
    private ArrayList selectionListeners;
    /**
     * Raw list of GraphEventListeners; fireGraphEvent copies it into an array before each
     * dispatch.
     */
    private ArrayList graphListeners;

    /**
     * Overrides the factory hook so that realizer creation goes through a PaintRealizerFactory.
     */
    protected graph.factory.RealizerFactory createRealizerFactory() {
        return new PaintRealizerFactory();
    }

    /**
     * Starts with default node and edge realizer prototypes and with empty target, graph-object
     * and listener lists.
     */
    public Graph2DView() {
        this.init(new DefaultNodeRealizer(), new DefaultEdgeRealizer());
    }

    /**
     * Copies the whole graph by passing all of its nodes to the two-argument constructor.
     */
    public Graph2DView(Graph2DView graph) {
        this(graph, graph.nodes());
    }

    /**
     * super(graph, nodes) must run first, as Java requires. init then takes copies of the source
     * graph's prototypes. Targets, graph objects, listeners, URL, overview and backup manager are
     * not carried over from the source.
     */
    public Graph2DView(Graph2DView graph, graph.base.ItemCursor nodes) {
        super(graph, nodes);
        this.init(graph.nodeRealizerPrototype.copy(), graph.edgeRealizerPrototype.copy());
    }

    /**
     * Every constructor path reaches this method. It always creates fresh lists, so the listeners
     * and targets of a source graph stay with the source.
     */
    private void init(Element nodeRealizer, EdgeRealizer edgeRealizer) {
        this.nodeRealizerPrototype = nodeRealizer;
        this.edgeRealizerPrototype = edgeRealizer;
        this.targets = new ItemList();
        this.graphObjects = new ItemList();
        this.selectionListeners = new ArrayList();
        this.graphListeners = new ArrayList();
    }

    /**
     * Produces a full copy through the copy constructor, so the copy carries copies of this
     * graph's prototypes.
     */
    public graph.base.Graph createCopy() {
        return new Graph2DView(this);
    }

    /**
     * Produces a new graph with the default prototypes, not copies of this graph's prototypes.
     */
    public graph.base.Graph createEmpty() {
        return new Graph2DView();
    }

    /**
     * After the superclass reattaches the edge, endsChanged tells the edge's realizer that its end
     * nodes differ. The null check skips edges that have no realizer.
     */
    public void reconnectEdge(graph.base.Edge edge, graph.base.Node newSource, graph.base.Edge oldSourcePort, int oldSourceIndex, graph.base.Node newTarget, graph.base.Edge oldTargetPort, int oldTargetIndex) {
        super.reconnectEdge(edge, newSource, oldSourcePort, oldSourceIndex, newTarget, oldTargetPort, oldTargetIndex);
        EdgeRealizer er = this.getEdgeRealizer(edge);
        if (er != null) {
            er.endsChanged();
        }

    }

    /**
     * Sends the same endsChanged notification for the simpler form, which only swaps the end
     * nodes.
     */
    public void reconnectEdgeEnds(graph.base.Edge edge, graph.base.Node newSource, graph.base.Node newTarget) {
        super.reconnectEdgeEnds(edge, newSource, newTarget);
        EdgeRealizer er = this.getEdgeRealizer(edge);
        if (er != null) {
            er.endsChanged();
        }

    }

    /**
     * Saves parts of the edge's realizer, calls refreshEdge, then writes back only the parts
     * chosen by flags. All reads happen before refreshEdge, so the saved values survive whatever
     * that call changes. Example with flags 6 (FLAG_BENDS | FLAG_LABELS): label placements and
     * bends are restored together with both arrows, end points are left as refreshEdge made them,
     * and because 6 & 16 is 0, both ports are set to null.
     */
    public void applyFlags(graph.base.Edge edge, int flags) {
    // The flag is read once on entry, so changes to Element.abortLoops during this call have no
    // effect on it.
    boolean abort = Element.abortLoops;
    boolean isApplyBendStyles = (flags & FLAG_BENDS) == FLAG_BENDS;
        boolean isApplyGeometry = (flags & FLAG_GEOMETRY) == FLAG_GEOMETRY;
        boolean isApplyStructure = (flags & FLAG_STRUCTURE) == FLAG_STRUCTURE;
        boolean isApplyLabels = (flags & FLAG_LABELS) == FLAG_LABELS;
        // The realizer is fetched once and reused after refreshEdge, so every write-back goes to
        // this same object.
        EdgeRealizer ro = this.getEdgeRealizer(edge);
        graph.shape.Placement[] labelPlacements = null;

        if (isApplyLabels) {
            // Holds one saved placement per label index. The restore loop reads labels by the same
            // indices, so it pairs the i-th saved placement with whichever label is i-th at that
            // point.
            labelPlacements = new graph.shape.Placement[ro.labelCount()];
            int i = 0;

            for(int count = labelPlacements.length; i < count; ++i) {
                if(abort){break;}
                labelPlacements[i] = ro.getLabel(i).getPlacement();
            }
        }

        // Ports and arrows are saved on every call, but ports are written back only under
        // FLAG_GEOMETRY and arrows only under FLAG_BENDS.
        NodePort sourcePort = NodePort.getSourcePort(ro);
        NodePort targetPort = NodePort.getTargetPort(ro);
        graph.shape.ArrowShape sourceArrow = ro.getSourceArrow();
        graph.shape.ArrowShape targetArrow = ro.getTargetArrow();
        Bend[] bends = null;
        if (isApplyBendStyles) {
            // The Bend objects themselves are kept rather than their coordinates, so the same
            // instances are reinserted below.
            bends = new Bend[ro.bendCount()];

            for(int i = 0; i < bends.length; ++i) {
                bends[i] = ro.getBend(i);
                if(abort){break;}
                if(abort){break;}
            }
        }

        // End points are saved even without FLAG_STRUCTURE, but they are written back only when
        // that flag is set.
        EndPoint sourcePoint = ro.getSourcePoint();
        EndPoint targetPoint = ro.getTargetPoint();
        this.refreshEdge(edge);
        if (isApplyStructure) {
            ro.setSourcePoint(sourcePoint);
            ro.setTargetPoint(targetPoint);
        }

        if (isApplyBendStyles) {
            insertion: {
                // The bends are cleared before reinsertion, so the edge ends up holding exactly
                // the saved array. The first bend is inserted with a null reference bend, and each
                // later one is given its predecessor from the saved array as reference. For bends
                // [a, b, c], b is inserted against a, then c against b.
                ro.clearBends();
                if (bends.length > 0) {
                    ro.insertBend(bends[0], null, 1);

                    for(int i = 1; i < bends.length; ++i) {
                        ro.insertBend(bends[i], bends[i - 1], 0);
                        if(abort){break insertion;}
                    }
                }

                // Both arrows are restored inside the bends branch, so without FLAG_BENDS they
                // stay as refreshEdge left them.
                ro.setSourceArrow(sourceArrow);
            }
            ro.setTargetArrow(targetArrow);
        }

        if (isApplyGeometry) {
            // With FLAG_GEOMETRY the saved ports are put back; in every other case both ports end
            // up null.
            NodePort.setSourcePort(sourcePort, ro);
            NodePort.setTargetPort(targetPort, ro);
            if(abort){
                NodePort.setTargetPort(null, ro);
                NodePort.setSourcePort(null, ro);
            }
        } else {
            NodePort.setTargetPort(null, ro);
            NodePort.setSourcePort(null, ro);
        }

        if (isApplyLabels) {
            int i = 0;

            for(int count = labelPlacements.length; i < count; ++i) {
                EdgeLabel label = ro.getLabel(i);
                // parameterFor converts each saved placement into the label's parameter form, and
                // setParameter applies that parameter to the label.
                label.setParameter(label.parameterFor(labelPlacements[i]));
                if(abort){break;}
            }
        }

    }

    /**
     * Only stores the reference; the tree is not inspected or copied.
     */
    public void setOverview(graph.paint.hierarchy.GraphTree overview) {
        this.overview = overview;
    }

    public graph.paint.hierarchy.GraphTree getOverview() {
        return this.overview;
    }

    /**
     * Each call takes a fresh copy of the prototype, so no edge holds the prototype realizer
     * itself.
     */
    public graph.base.Edge createDefaultEdge(graph.base.Node source, graph.base.Node target) {
        return this.createEdgeWith(source, target, this.edgeRealizerPrototype.copy());
    }

    /**
     * Forwards to the seven-argument createEdge with null span edges and both indices 0.
     */
    public graph.base.Edge createEdgeWith(graph.base.Node source, graph.base.Node target, EdgeRealizer realizer) {
        return this.createEdge(source, null, target, null, 0, 0, realizer);
    }

    /**
     * Works like createEdgeWith, but the caller chooses the span edges and indices. They are
     * handed unchanged to the RealizedEdge constructor together with a fresh copy of the
     * prototype.
     */
    public graph.base.Edge createEdgeAt(graph.base.Node source, graph.base.Edge sourceSpan, graph.base.Node target, graph.base.Edge targetSpan, int sourceIndex, int targetIndex) {
        return this.createEdge(source, sourceSpan, target, targetSpan, sourceIndex, targetIndex, this.edgeRealizerPrototype.copy());
    }

    /**
     * The RealizedEdge is built around this graph and the realizer, which is how getEdgeRealizer
     * later finds the realizer through a cast. A change event is built only when listeners exist,
     * so graphs without listeners skip creating it.
     */
    public graph.base.Edge createEdge(graph.base.Node source, graph.base.Edge sourceSpan, graph.base.Node target, graph.base.Edge targetSpan, int sourceIndex, int targetIndex, EdgeRealizer realizer) {
        RealizedEdge e = new RealizedEdge(this, source, sourceSpan, target, targetSpan, sourceIndex, targetIndex, realizer);
        if (this.hasListeners()) {
            this.fireGraphChange(new F.base.GraphEvent(this, (byte)1, e));
        }

        return e;
    }

    /**
     * Each node gets its own copy of the node prototype.
     */
    public graph.base.Node createDefaultNode() {
        return this.createNode(this.nodeRealizerPrototype.copy());
    }

    /**
     * Only the copy is centered on (x, y); the prototype keeps its own position.
     */
    public graph.base.Node createNodeAt(double x, double y) {
        Element realizer = this.nodeRealizerPrototype.copy();
        realizer.setCenter(x, y);
        return this.createNode(realizer);
    }

    public graph.base.Node createLabeledNodeAt(double x, double y, String text) {
        Element realizer = this.nodeRealizerPrototype.copy();
        realizer.setCenter(x, y);
        realizer.setLabelText(text);
        return this.createNode(realizer);
    }

    /**
     * Size is applied before the center, so the final centering step runs on the realizer's new
     * width and height.
     */
    public graph.base.Node createSizedLabeledNode(double x, double y, double width, double height, String text) {
        Element realizer = this.nodeRealizerPrototype.copy();
        realizer.setSize(width, height);
        realizer.setCenter(x, y);
        realizer.setLabelText(text);
        return this.createNode(realizer);
    }

    /**
     * The given realizer is attached as it is, not copied, and getNodeRealizer later returns this
     * same object. As in createEdge, an event is fired only when listeners exist.
     */
    public graph.base.Node createNode(Element realizer) {
        RealizedNode n = new RealizedNode(this, realizer);
        if (this.hasListeners()) {
            this.fireGraphChange(new F.base.GraphEvent(this, (byte)0, n));
        }

        return n;
    }

    /**
     * Grows an AWT rectangle that starts with negative width and height, which AWT treats as
     * empty, through each node realizer's and then each edge realizer's addBounds. With no nodes
     * and no edges, the result is (0, 0, -1, -1).
     */
    public Rectangle getBoundingBox() {
    boolean abort = Element.abortLoops;
    Rectangle box = new Rectangle(0, 0, -1, -1);
        graph.base.NodeCursor np = this.nodes();

        while(np.ok()) {
            if(abort){break;}
            this.getNodeRealizer(np.node()).addBounds(box);
            np.next();
        }

        graph.base.EdgeCursor ep = this.edges();

        while(ep.ok()) {
            this.getEdgeRealizer(ep.edge()).addBounds(box);
            ep.next();
            if(abort){break;}
        }

        return box;
    }

    /**
     * Nodes decide for themselves through addBoundsOfType, while edges are filtered here by
     * comparing getType with the given type. If nothing has that type, the box stays (0, 0, -1,
     * -1).
     */
    public Rectangle getBoundingBoxOfType(byte type) {
    boolean abort = Element.abortLoops;
    Rectangle box = new Rectangle(0, 0, -1, -1);
        graph.base.NodeCursor np = this.nodes();

        while(np.ok()) {
            if(abort){break;}
            this.getNodeRealizer(np.node()).addBoundsOfType(box, type);
            np.next();
        }

        graph.base.EdgeCursor ep = this.edges();

        while(ep.ok()) {
            EdgeRealizer er = this.getEdgeRealizer(ep.edge());
            if (er.getType() == type) {
                er.addBounds(box);
            }

            ep.next();
            if(abort){break;}
        }

        return box;
    }

    /**
     * Writes the type byte to every node realizer first, then to every edge realizer.
     */
    public void setAllOfType(byte type) {
    boolean abort = Element.abortLoops;
    graph.base.NodeCursor np = this.nodes();

        while(np.ok()) {
            if(abort){break;}
            this.getNodeRealizer(np.node()).setType(type);
            np.next();
        }

        graph.base.EdgeCursor ep = this.edges();

        while(ep.ok()) {
            this.getEdgeRealizer(ep.edge()).setType(type);
            ep.next();
            if(abort){break;}
        }

    }

    /**
     * Offsets are measured from the current bounding-box origin. A box at (10, 20) with target
     * (100, 50) gives xoff 90 and yoff 30. The returned box keeps the width and height measured
     * before the move and only gets its origin set to the target.
     */
    public Rectangle moveTo(double x, double y) {
        Rectangle box = this.getBoundingBox();
        double xoff = x - box.getX();
        double yoff = y - box.getY();
        this.moveNodes(this.nodes(), xoff, yoff);
        // The cursor from createBendCursor visits bends, so bends are moved by the same offset
        // as the nodes and edge shapes keep their form.
        this.moveBends(this.createBendCursor(), xoff, yoff);
        // The (int) cast truncates toward zero, so 12.7 becomes 12 and -3.5 becomes -3, while the
        // nodes and bends were moved by the exact double offsets.
        box.setLocation((int)x, (int)y);
        return box;
    }

    /**
     * This cursor is what moveTo, getSelectedBends, unselectBends and selectInBox use to
     * visit bends.
     */
    public BendCursor createBendCursor() {
        // Returns a new GraphBendCursor over this graph on each call.
        return new GraphBendCursor(this);
    }

    /**
     * Stores the reference as given. Only items created later get copies of it; existing nodes
     * keep their realizers.
     */
    public void setNodeRealizerPrototype(Element realizer) {
        this.nodeRealizerPrototype = realizer;
    }

    /**
     * Stores the reference as given; edges that already exist keep their current realizers.
     */
    public void setEdgeRealizerPrototype(EdgeRealizer realizer) {
        this.edgeRealizerPrototype = realizer;
    }

    public Element getNodeRealizerPrototype() {
        return this.nodeRealizerPrototype;
    }

    public EdgeRealizer getEdgeRealizerPrototype() {
        return this.edgeRealizerPrototype;
    }

    /**
     * Casts to RealizedNode, so a node of any other class causes a ClassCastException.
     */
    public Element getNodeRealizer(graph.base.Node node) {
        return ((RealizedNode)node).realizer;
    }

    /**
     * Casts to RealizedEdge, so an edge of any other class causes a ClassCastException.
     */
    public EdgeRealizer getEdgeRealizer(graph.base.Edge edge) {
        return ((RealizedEdge)edge).realizer;
    }

    /**
     * setNode links the realizer back to the node before the field is replaced. The event then
     * reports the property "realizer" with both the old and the new object.
     */
    public void setNodeRealizer(graph.base.Node node, Element realizer) {
        Element old = ((RealizedNode)node).realizer;
        realizer.setNode(node);
        ((RealizedNode)node).realizer = realizer;
        this.fireGraphEvent(node, "realizer", old, realizer);
    }

    /**
     * Follows the same steps as setNodeRealizer: link the realizer back with setEdge, swap it in,
     * then report the old and new realizer.
     */
    public void setEdgeRealizer(graph.base.Edge edge, EdgeRealizer realizer) {
        EdgeRealizer old = ((RealizedEdge)edge).realizer;
        realizer.setEdge(edge);
        ((RealizedEdge)edge).realizer = realizer;
        this.fireGraphEvent(edge, "realizer", old, realizer);
    }

    /**
     * Exposes the node realizer under the layout-facing NodeLayout type; the realizer object
     * itself is returned.
     */
    public graph.layout.NodeLayout getNodeRealizerView(graph.base.Node node) {
        return this.getNodeRealizer(node);
    }

    public graph.layout.EdgeLayout getEdgeRealizerView(graph.base.Edge edge) {
    return this.getEdgeRealizer(edge);
}

    /**
     * Fills an array sized by labelCount through getLabel; a node with no labels yields an empty
     * array.
     */
    public graph.layout.NodeLabelLayout[] getNodeLabels(graph.base.Node node) {
    boolean abort = Element.abortLoops;
    Element realizer = this.getNodeRealizer(node);
        graph.layout.NodeLabelLayout[] labels = new graph.layout.NodeLabelLayout[realizer.labelCount()];

        for(int i = 0; i < labels.length; ++i) {
            if(abort){break;}
            labels[i] = realizer.getLabel(i);
        }

        return labels;
    }

    /**
     * Edge counterpart of getNodeLabels: the array has one slot per label, and an edge with no
     * labels yields an empty array.
     */
    public graph.layout.EdgeLabelLayout[] getEdgeLabels(graph.base.Edge edge) {
    boolean abort = Element.abortLoops;
    EdgeRealizer realizer = this.getEdgeRealizer(edge);
        graph.layout.EdgeLabelLayout[] labels = new graph.layout.EdgeLabelLayout[realizer.labelCount()];

        for(int i = 0; i < labels.length; ++i) {
            if(abort){break;}
            labels[i] = realizer.getLabel(i);
        }

        return labels;
    }

    /**
     * Casts the label to Key to reach its host node, so a label of any other type causes a
     * ClassCastException.
     */
    public graph.base.Node getNodeOfLabel(graph.layout.NodeLabelLayout label) {
        return ((Key)label).getHostNode();
    }

    /**
     * Casts to EdgeLabel to reach the owning edge.
     */
    public graph.base.Edge getEdgeOfLabel(graph.layout.EdgeLabelLayout label) {
        return ((EdgeLabel)label).getEdge();
    }

    /**
     * Checks nodes, their labels and their ports, then edges, their bends and their labels. It
     * returns false at the first selected item and true only when the whole scan finds none.
     */
    public boolean isSelectionEmpty() {
        boolean abort = Element.abortLoops;
        graph.base.NodeCursor np = this.nodes();

        while(np.ok()) {
            graph.base.Node node = np.node();
            if(abort){break;}

            if (this.isNodeSelected(node)) {
                return false;
            }

            // The labelCount guard and the loop bound use the same count, so nodes without labels
            // skip this block either way.
            Element realizer = this.getNodeRealizer(node);
            boolean is;
            if (realizer.labelCount() > 0) {
                for(int i = 0; i < realizer.labelCount(); ++i) {
                    is = this.isLabelSelected(realizer.getLabel(i));
                    if (is) {
                        return false;
                    }
                }
            }

            if (realizer.portCount() > 0) {
                Iterator ni = realizer.ports();

                while(ni.hasNext()) {
                    is = this.isPortSelected((NodePort)ni.next());
                    if (is) {
                        return false;
                    }
                }
            }

            np.next();
        }

        graph.base.EdgeCursor ep = this.edges();

        while(ep.ok()) {
            graph.base.Edge edge = ep.edge();
            // Edge selection is read before the abort check, and the bends and labels of each edge
            // are checked only after the edge itself.
            boolean is = this.isEdgeSelected(edge);
            if (abort) {
                return is;
            }

            if (is) {
                return false;
            }

            EdgeRealizer realizer = this.getEdgeRealizer(edge);
            if (realizer.bendCount() > 0) {
                for(BendCursor bi = realizer.bends(); bi.ok(); bi.next()) {
                    is = this.isBendSelected(bi.bend());
                    if (is) {
                        return false;
                    }
                }
            }

            if (realizer.labelCount() > 0) {
                for(int i = 0; i < realizer.labelCount(); ++i) {
                    is = this.isLabelSelected(realizer.getLabel(i));
                    if (is) {
                        return false;
                    }
                }
            }

            ep.next();
        }

        return true;
    }

    /**
     * Adds the number of selected nodes to the number of selected bends; selected edges, labels
     * and ports are not counted. One node and no bends gives 1 and true; one node plus one bend
     * gives 2 and false.
     */
    public boolean hasSingleSelection() {
        return this.getSelectedNodes().size() + this.getSelectedBends().size() == 1;
    }

    /**
     * Collects the selected nodes in node order into a new container and returns its cursor. Later
     * selection changes therefore do not change which nodes the returned cursor holds.
     */
    public graph.base.NodeCursor getSelectedNodes() {
    boolean abort = Element.abortLoops;
    graph.base.NodeContainer result = new graph.base.NodeContainer();
        graph.base.NodeCursor np = this.nodes();

        while(np.ok()) {
            if (abort) {
                return np;
            }

            graph.base.Node node = np.node();
            if (this.isNodeSelected(node)) {
                result.addLast(node);
            }

            np.next();
            if(abort){break;}
        }

        return result.nodes();
    }

    /**
     * Collects the selected edges in edge order into a new EdgeSet, so the returned cursor does
     * not follow later selection changes.
     */
    public graph.base.EdgeCursor getSelectedEdges() {
    boolean abort = Element.abortLoops;
    EdgeSet result = new EdgeSet();
        graph.base.EdgeCursor ep = this.edges();

        while(ep.ok()) {
            if (abort) {
                return ep;
            }

            graph.base.Edge edge = ep.edge();
            if (this.isEdgeSelected(edge)) {
                result.addLast(edge);
            }

            ep.next();
            if(abort){break;}
        }

        return result.edges();
    }

    /**
     * Lists edge labels first, in edge order, then node labels in node order; within each item,
     * labels appear by index.
     */
    public graph.base.ItemCursor getSelectedLabels() {
    boolean abort = Element.abortLoops;
    ItemList result = new ItemList();
        graph.base.EdgeCursor ep = this.edges();

        while(ep.ok()) {
            if(abort){break;}

            EdgeRealizer edgeRealizer = this.getEdgeRealizer(ep.edge());
            if (edgeRealizer.labelCount() > 0) {
                for(int i = 0; i < edgeRealizer.labelCount(); ++i) {
                    EdgeLabel label = edgeRealizer.getLabel(i);
                    boolean is = this.isLabelSelected(label);
                    if (is) {
                        result.add(label);
                    }
                }
            }

            ep.next();
        }

        graph.base.NodeCursor np = this.nodes();

        while(np.ok()) {
            Element nodeRealizer = this.getNodeRealizer(np.node());
            if (nodeRealizer.labelCount() > 0) {
                for(int i = 0; i < nodeRealizer.labelCount(); ++i) {
                    Key label = nodeRealizer.getLabel(i);
                    boolean is = this.isLabelSelected(label);
                    if (abort) {
                        return result.cursor();
                    }

                    if (is) {
                        result.add(label);
                    }
                }
            }

            np.next();
            if(abort){break;}
        }

        return result.cursor();
    }

    /**
     * Walks every bend through createBendCursor and keeps the selected ones in a new BendList.
     */
    public BendCursor getSelectedBends() {
    boolean abort = Element.abortLoops;
    BendList result = new BendList();
        BendCursor bi = this.createBendCursor();

        while(bi.ok()) {
            if (abort) {
                return bi;
            }

            Bend nbi = bi.bend();
            if (this.isBendSelected(nbi)) {
                result.addLast(nbi);
            }

            bi.next();
            if(abort){break;}
        }

        return result.bends();
    }

    /**
     * Clears node, node-label and port selection, then edge, edge-label and bend selection. The
     * work is preceded by firePreEvent and, on a full pass, followed by firePostEvent.
     */
    public void unselectAll() {
    boolean abort = Element.abortLoops;
    this.firePreEvent();
        graph.base.NodeCursor np = this.nodes();

        while(np.ok()) {
            graph.base.Node node = np.node();
            this.setSelected(node, false);
            if (abort) {
                break;
            }

            Element realizer = this.getNodeRealizer(node);
            if (realizer.labelCount() > 0) {
                for(int i = 0; i < realizer.labelCount(); ++i) {
                    this.setLabelSelected(realizer.getLabel(i), false);
                }
            }

            if (realizer.portCount() > 0) {
                Iterator ni = realizer.ports();

                while(ni.hasNext()) {
                    this.setPortSelected((NodePort)ni.next(), false);
                }
            }

            np.next();
        }

        graph.base.EdgeCursor ep = this.edges();

        while(ep.ok()) {
            graph.base.Edge edge = ep.edge();
            this.setSelected(edge, false);
            EdgeRealizer realizer = this.getEdgeRealizer(edge);
            if (abort) {
                return;
            }

            if (realizer.labelCount() > 0) {
                for(int i = 0; i < realizer.labelCount(); ++i) {
                    this.setLabelSelected(realizer.getLabel(i), false);
                }
            }

            // Bends need no count guard, since the cursor is simply empty when an edge has none.
            for(BendCursor bi = realizer.bends(); bi.ok(); bi.next()) {
                this.setBendSelected(bi.bend(), false);
            }

            ep.next();
        }

        this.firePostEvent();
    }

    /**
     * Clears only node selection; labels, ports, edges and bends keep their state.
     */
    public void unselectNodes() {
    boolean abort = Element.abortLoops;
    this.firePreEvent();
        graph.base.NodeCursor np = this.nodes();

        while(np.ok()) {
            this.setSelected(np.node(), false);
            np.next();
            if(abort){return;}
            if(abort){break;}
        }

        this.firePostEvent();
    }

    /**
     * Clears only edge selection; bends and labels of the edges are left alone.
     */
    public void unselectEdges() {
    boolean abort = Element.abortLoops;
    this.firePreEvent();
        graph.base.EdgeCursor ep = this.edges();

        while(ep.ok()) {
            this.setSelected(ep.edge(), false);
            ep.next();
            if(abort){return;}
            if(abort){break;}
        }

        this.firePostEvent();
    }

    /**
     * Reaches the bends of all edges through one createBendCursor walk.
     */
    public void unselectBends() {
    boolean abort = Element.abortLoops;
    this.firePreEvent();
        BendCursor bi = this.createBendCursor();

        while(bi.ok()) {
            this.setBendSelected(bi.bend(), false);
            bi.next();
            if(abort){return;}
            if(abort){break;}
        }

        this.firePostEvent();
    }

    /**
     * Clears the selection of every node label and then of every edge label.
     */
    public void unselectNodeLabels() {
    boolean abort = Element.abortLoops;
    this.firePreEvent();
        graph.base.NodeCursor np = this.nodes();

        while(np.ok()) {
            if(abort){break;}

            Element realizer = this.getNodeRealizer(np.node());
            if (realizer.labelCount() > 0) {
                for(int i = 0; i < realizer.labelCount(); ++i) {
                    this.setLabelSelected(realizer.getLabel(i), false);
                }
            }

            np.next();
        }

        graph.base.EdgeCursor ep = this.edges();

        while(ep.ok()) {
            EdgeRealizer realizer = this.getEdgeRealizer(ep.edge());
            if (abort) {
                return;
            }

            if (realizer.labelCount() > 0) {
                for(int i = 0; i < realizer.labelCount(); ++i) {
                    this.setLabelSelected(realizer.getLabel(i), false);
                }
            }

            ep.next();
        }

        this.firePostEvent();
    }

    /**
     * Clears the selection of the node ports.
     */
    public void unselectPorts() {
    boolean abort = Element.abortLoops;
    this.firePreEvent();
        graph.base.NodeCursor np = this.nodes();

        while(np.ok()) {
            Element realizer = this.getNodeRealizer(np.node());
            if (abort) {
                return;
            }

            // Nodes without ports are skipped; for the others, each port is deselected through
            // setPortSelected.
            if (realizer.portCount() > 0) {
                Iterator ports = realizer.ports();

                while(ports.hasNext()) {
                    this.setPortSelected((NodePort)ports.next(), false);
                    if(abort){break;}
                }
            }

            np.next();
            if(abort){break;}
        }

        this.firePostEvent();
    }

    /**
     * toFirst rewinds the cursor before moving, so a cursor the caller has already advanced still
     * moves every node it holds, each by the same (dx, dy).
     */
    public void moveNodes(graph.base.NodeCursor np, double dx, double dy) {
    boolean abort = Element.abortLoops;
    np.toFirst();

        while(np.ok()) {
            this.getNodeRealizer(np.node()).moveBy(dx, dy);
            np.next();
            if(abort){break;}
        }

    }

    /**
     * Rewinds the bend cursor the same way, so every bend it holds moves by (dx, dy).
     */
    public void moveBends(BendCursor bi, double dx, double dy) {
    boolean abort = Element.abortLoops;
    bi.toFirst();

        while(bi.ok()) {
            bi.bend().moveBy(dx, dy);
            bi.next();
            if(abort){break;}
        }

    }

    /**
     * Removes selected edges, bends, edge labels, nodes, node labels and ports, handling all edges
     * before any node. When an item stays but loses a bend, label or port, its realizer goes to
     * backupRealizers first. The firePreEvent and firePostEvent pair is used only when
     * hasListeners returns true.
     */
    public void removeSelection() {
    boolean abort = Element.abortLoops;
    boolean useTransaction = this.hasListeners();

        if (useTransaction) {
            this.firePreEvent();
        }

        // when aborting, the closing event depends on whether the first node has ports
        boolean finish = useTransaction;
        // The catch closes the event bracket with firePostEvent when it was opened, then rethrows
        // the same Throwable. Java allows this rethrow without a throws clause because the try
        // body throws no checked exceptions.
        try {
            graph.base.EdgeCursor ep = this.edges();

            while(ep.ok()) {
                graph.base.Edge edge = ep.edge();
                if (abort) {
                    break;
                }

                EdgeRealizer realizer = this.getEdgeRealizer(edge);
                boolean containsBendOnRemoved = false;
                boolean containsLabelOnRemoved = false;

                // This loop only detects whether any bend is selected, and the first hit ends it;
                // the removal happens afterwards on the realizer fetched again.
                for(BendCursor bi = realizer.bends(); bi.ok(); bi.next()) {
                    if (this.isBendSelected(bi.bend())) {
                        containsBendOnRemoved = true;
                        break;
                    }
                }

                if (realizer.labelCount() > 0) {
                    for(int i = 0; i < realizer.labelCount(); ++i) {
                        boolean is = this.isLabelSelected(realizer.getLabel(i));
                        if (is) {
                            containsLabelOnRemoved = true;
                            break;
                        }
                    }
                }

                if (containsBendOnRemoved || containsLabelOnRemoved) {
                    // The backup gets a one-edge set, so only this edge's realizer is saved. The
                    // realizer is then fetched again, so the removals act on whatever realizer the
                    // edge holds after the backup.
                    this.backupRealizers(new EdgeSet(edge).edges());
                    EdgeRealizer erNew = this.getEdgeRealizer(edge);

                    for(BendCursor bi = erNew.bends(); bi.ok(); bi.next()) {
                        Bend mp = bi.bend();
                        if (this.isBendSelected(mp)) {
                            erNew.removeBend(mp);
                        }
                    }

                    // Labels are removed from the highest index down, so each removal leaves the
                    // indices still to visit unchanged. With labels 0, 1 and 2 where 0 and 2 are
                    // selected, index 2 goes first, then 0. Going upward, removing 0 would shift
                    // label 2 to index 1, and it would be skipped.
                    for(int i = erNew.labelCount(); i-- > 0; ) {
                        if (this.isLabelSelected(erNew.getLabel(i))) {
                            erNew.removeLabel(i);
                        }
                    }
                }

                // The edge itself is removed only if it is selected, after its bends and labels
                // were handled, so its realizer is still backed up first when bends or labels were
                // selected.
                if (this.isEdgeSelected(edge)) {
                    this.removeEdge(edge);
                }

                ep.next();
            }

            graph.base.NodeCursor np = this.nodes();

            while(np.ok()) {
                graph.base.Node node = np.node();
                Element realizer = this.getNodeRealizer(node);
                boolean containsPortOnRemoved = false;
                boolean containsLabelOnRemoved = false;
                int portCount = realizer.portCount();
                if (abort) {
                    finish = portCount != 0;
                    break;
                }

                if (portCount > 0) {
                    for(Iterator ports = realizer.ports(); ports.hasNext(); ) {
                        if (this.isPortSelected((NodePort)ports.next())) {
                            containsPortOnRemoved = true;
                            break;
                        }
                    }
                }

                if (realizer.labelCount() > 0) {
                    for(int i = 0; i < realizer.labelCount(); ++i) {
                        boolean is = this.isLabelSelected(realizer.getLabel(i));
                        if (is) {
                            containsLabelOnRemoved = true;
                            break;
                        }
                    }
                }

                boolean remove = containsPortOnRemoved || containsLabelOnRemoved;
                if (remove) {
                    // Uses the same backup-then-refetch pattern as for edges, here with a one-node
                    // container.
                    this.backupRealizers(new graph.base.NodeContainer(node).nodes());
                    realizer = this.getNodeRealizer(node);

                    // Ports use the same descending walk as labels, so removals never shift
                    // indices that are still pending.
                    for(int i = realizer.portCount(); i-- > 0; ) {
                        if (this.isPortSelected(realizer.getPort(i))) {
                            realizer.removePort(i);
                        }
                    }

                    for(int i = realizer.labelCount(); i-- > 0; ) {
                        if (this.isLabelSelected(realizer.getLabel(i))) {
                            realizer.removeLabel(i);
                        }
                    }
                }

                // Node removal comes last for each node, after its ports and labels were pruned.
                if (this.isNodeSelected(node)) {
                    this.removeNode(node);
                }

                np.next();
            }
        } catch (Throwable e) {
            if (useTransaction) {
                this.firePostEvent();
            }

            throw e;
        }

        if (finish) {
            this.firePostEvent();
        }

    }

    /**
     * Forwards the AWT rectangle's double-valued bounds to the four-argument form.
     */
    public void selectInBox(Rectangle box) {
        this.selectInBox(box.getX(), box.getY(), box.getWidth(), box.getHeight());
    }

    /**
     * Nodes decide through isInBox and are selected through SelectionSupport.selectNode; bends use
     * their own isInBox and are set directly with setBendSelected. Nothing is deselected, so items
     * outside the box keep their state, and edges and labels are not considered.
     */
    public void selectInBox(double x, double y, double w, double h) {
    boolean abort = Element.abortLoops;
    graph.base.NodeCursor np = this.nodes();

        while(np.ok()) {
            graph.base.Node node = np.node();
            if (abort) {
                break;
            }

            if (this.getNodeRealizer(node).isInBox(x, y, w, h)) {
                SelectionSupport.selectNode(this, node);
            }

            np.next();
        }

        BendCursor bi = this.createBendCursor();

        while(bi.ok()) {
            Bend bend = bi.bend();
            if (bend.isInBox(x, y, w, h)) {
                this.setBendSelected(bend, true);
            }

            bi.next();
            if (abort) {
                break;
            }
        }

    }

    /**
     * Passes the origin and the copy option, plus a fixed sequence of int arguments, straight to
     * the NodeBuilder constructor.
     */
    public NodeBuilder createNodeBuilder(double ox, double oy, boolean copyNoPrototype) {
        return new NodeBuilder(this, ox, oy, copyNoPrototype, 0, 1, 2, 3, 4, 6, 5);
    }

    /**
     * Same as createNodeBuilder with copyNoPrototype set to true.
     */
    public NodeBuilder createDefaultNodeBuilder(double ox, double oy) {
        return this.createNodeBuilder(ox, oy, true);
    }

    /**
     * Node text is the realizer's label text; getNodeText reads it back from the same place.
     */
    public void setNodeText(graph.base.Node node, String text) {
        Element realizer = this.getNodeRealizer(node);
        realizer.setLabelText(text);
    }

    public String getNodeText(graph.base.Node node) {
        Element realizer = this.getNodeRealizer(node);
        return realizer.getLabelText();
    }

    /**
     * Edge text is likewise the edge realizer's label text.
     */
    public void setEdgeText(graph.base.Edge edge, String text) {
        EdgeRealizer realizer = this.getEdgeRealizer(edge);
        realizer.setLabelText(text);
    }

    public String getEdgeText(graph.base.Edge edge) {
        EdgeRealizer realizer = this.getEdgeRealizer(edge);
        return realizer.getLabelText();
    }

    /**
     * An edge's selection flag lives in its realizer, and isEdgeSelected reads it back from there.
     * No event is fired.
     */
    public void setSelected(graph.base.Edge edge, boolean s) {
        EdgeRealizer realizer = this.getEdgeRealizer(edge);
        realizer.setSelected(s);
    }

    /**
     * Label, bend and port selection is stored on the object itself; these setters fire no event.
     */
    public void setLabelSelected(Label label, boolean selected) {
        label.setSelected(selected);
    }

    public void setBendSelected(Bend bend, boolean selected) {
        bend.setSelected(selected);
    }

    public void setPortSelected(NodePort port, boolean selected) {
        port.setSelected(selected);
    }

    /**
     * The event bracket opens only if the cursor is not empty, so an empty cursor produces no pre
     * or post event. Unlike moveNodes, the cursor is not rewound, so iteration starts wherever the
     * caller left it.
     */
    public void setSelected(graph.base.EdgeCursor ep, boolean s) {
    boolean abort = Element.abortLoops;
    if(ep.ok()) {
            this.firePreEvent();

            while(ep.ok()) {
                this.setSelected(ep.edge(), s);
                ep.next();
                if (abort) {
                    return;
                }

                if(abort){break;}
            }

            this.firePostEvent();
        }

    }

    /**
     * A node's selection flag lives in its realizer, and isNodeSelected reads it back from there.
     */
    public void setSelected(graph.base.Node node, boolean s) {
        this.getNodeRealizer(node).setSelected(s);
    }

    /**
     * Node counterpart of the edge-cursor form, with the same behavior for an empty cursor and the
     * same lack of rewinding.
     */
    public void setSelected(graph.base.NodeCursor np, boolean s) {
    boolean abort = Element.abortLoops;
    if(np.ok()) {
            this.firePreEvent();

            while(np.ok()) {
                this.setSelected(np.node(), s);
                np.next();
                if (abort) {
                    return;
                }

                if(abort){break;}
            }

            this.firePostEvent();
        }

    }

    /**
     * Bend counterpart: a bracket only for a non-empty cursor, and no rewind.
     */
    public void setSelectedBends(BendCursor bi, boolean s) {
    boolean abort = Element.abortLoops;
    if(bi.ok()) {
            this.firePreEvent();

            while(bi.ok()) {
                this.setBendSelected(bi.bend(), s);
                bi.next();
                if (abort) {
                    return;
                }

                if(abort){break;}
            }

            this.firePostEvent();
        }

    }

    /**
     * Through setSelectedBends, this opens its own event bracket only when the edge has bends.
     */
    public void setEdgeBendsSelected(graph.base.Edge edge, boolean s) {
        EdgeRealizer realizer = this.getEdgeRealizer(edge);
        this.setSelectedBends(realizer.bends(), s);
    }

    /**
     * Each edge goes through setEdgeBendsSelected, so every edge with bends opens a nested bracket
     * inside this one.
     */
    public void setEdgesBendsSelected(graph.base.EdgeCursor ep, boolean s) {
    boolean abort = Element.abortLoops;
    if(ep.ok()) {
            this.firePreEvent();

            while(ep.ok()) {
                this.setEdgeBendsSelected(ep.edge(), s);
                ep.next();
                if (abort) {
                    return;
                }

                if(abort){break;}
            }

            this.firePostEvent();
        }

    }

    /**
     * Wraps node and bend selection in one outer bracket, inside which the called methods open
     * their own nested brackets. Edges and labels are left untouched.
     */
    public void selectAllNodesAndBends(boolean s) {
        this.firePreEvent();
        this.setSelected(this.nodes(), s);
        this.setEdgesBendsSelected(this.edges(), s);
        this.firePostEvent();
    }

    public boolean isEdgeSelected(graph.base.Edge edge) {
        EdgeRealizer realizer = this.getEdgeRealizer(edge);
        return realizer.isSelected();
    }

    public boolean isLabelSelected(Label l) {
        return l.isSelected();
    }

    public boolean isBendSelected(Bend bend) {
    return bend.isSelected();
}

    public boolean isPortSelected(NodePort port) {
        return port.isSelected();
    }

    /**
     * Reads the realizer flag written by setSelected(Node, boolean).
     */
    public boolean isNodeSelected(graph.base.Node node) {
        return this.getNodeRealizer(node).isSelected();
    }

    /**
     * These coordinate accessors read straight from the node realizer on each call; nothing is
     * cached in the graph.
     */
    public double getNodeX(graph.base.Node node) {
        return this.getNodeRealizer(node).getX();
    }

    public double getNodeY(graph.base.Node node) {
        return this.getNodeRealizer(node).getY();
    }

    public double getNodeWidth(graph.base.Node node) {
        return this.getNodeRealizer(node).getWidth();
    }

    public double getNodeHeight(graph.base.Node node) {
        return this.getNodeRealizer(node).getHeight();
    }

    public double getNodeCenterX(graph.base.Node node) {
        return this.getNodeRealizer(node).getCenterX();
    }

    public double getNodeCenterY(graph.base.Node node) {
        return this.getNodeRealizer(node).getCenterY();
    }

    /**
     * setNodeCenter, setNodeSize and setNodeLocation write to the realizer without firing a graph
     * event, unlike setUrl.
     */
    public void setNodeCenter(graph.base.Node node, double x, double y) {
        this.getNodeRealizer(node).setCenter(x, y);
    }

    public void setNodeSize(graph.base.Node node, double w, double h) {
        this.getNodeRealizer(node).setSize(w, h);
    }

    public void setNodeLocation(graph.base.Node node, double x, double y) {
        this.getNodeRealizer(node).setLocation(x, y);
    }

    /**
     * The old value is read before it is replaced, so the event carries both the old and the new
     * URL under the "URL" property.
     */
    public void setUrl(URL newUrl) {
        URL oldUrl = this.getUrl();
        this.url = newUrl;
        this.fireGraphEvent(this, "URL", oldUrl, this.url);
    }

    public URL getUrl() {
        return this.url;
    }

    /**
     * No duplicate check is done here.
     */
    public void addGraphObject(GraphObject object) {
        this.graphObjects.addLast(object);
    }

    public graph.base.ItemCursor getGraphObjects() {
        return this.graphObjects.cursor();
    }

    public void removeGraphObject(GraphObject object) {
        this.graphObjects.remove(object);
    }

    public graph.base.ItemCursor getTargets() {
        return this.targets.cursor();
    }

    /**
     * An explicit choice wins; otherwise the first target in insertion order is used, or null when
     * none is registered. With targets [a, b] and no explicit choice the result is a; after
     * setActiveTarget(b) it is b.
     */
    public RenderTarget getActiveTarget() {
        if (this.activeTarget != null) {
            return this.activeTarget;
        } else {
            return this.targets.size() > 0 ? (RenderTarget)this.targets.first() : null;
        }
    }

    public void setActiveTarget(RenderTarget t) {
        this.activeTarget = t;
    }

    public void addTarget(RenderTarget target) {
        this.targets.addLast(target);
    }

    /**
     * If the removed target is the active one, the explicit choice is cleared so that
     * getActiveTarget falls back to the first remaining target. For example, removing the active b
     * from [a, b] makes a active.
     */
    public void removeTarget(RenderTarget target) {
        if (this.getActiveTarget() == target) {
            this.setActiveTarget(null);
        }

        this.targets.remove(target);
    }

    /**
     * Calls refresh on each registered target in insertion order.
     */
    public void updateTargets() {
    boolean abort = Element.abortLoops;
    graph.base.ItemCursor tp = this.targets.cursor();

        while(tp.ok()) {
            ((RenderTarget)tp.current()).refresh();
            tp.next();
            if(abort){break;}
        }

    }

    /**
     * Passes the same rectangle to refreshRect on each target in insertion order.
     */
    public void updateTargetBounds(double x, double y, double w, double h) {
    boolean abort = Element.abortLoops;
    graph.base.ItemCursor tp = this.targets.cursor();

        while(tp.ok()) {
            ((RenderTarget)tp.current()).refreshRect(x, y, w, h);
            tp.next();
            if(abort){break;}
        }

    }

    /**
     * Only an active target that is an EditingTarget is asked to stop editing. With no targets,
     * getActiveTarget returns null, and instanceof is false for null.
     */
    public void finishEditing() {
        if (this.getActiveTarget() instanceof EditingTarget) {
            ((EditingTarget)this.getActiveTarget()).stopEditing();
        }
    }

    public void setBackupManager(RealizerBackup backup) {
        this.backupManager = backup;
    }

    public RealizerBackup getBackupManager() {
        return this.backupManager;
    }

    /**
     * Nodes are backed up before edges within one event bracket. Without a backup manager both
     * calls do nothing, but the bracket is still fired.
     */
    public void backupAllRealizers() {
        this.firePreEvent();
        this.backupRealizers(this.nodes());
        this.backupRealizers(this.edges());
        this.firePostEvent();
    }

    /**
     * Delegates with this graph as context and is skipped when no manager is set.
     */
    public void backupRealizers(graph.base.EdgeCursor edges) {
        if (this.backupManager != null) {
            this.backupManager.backupRealizers(this, edges);
        }

    }

    public void backupRealizers(graph.base.NodeCursor nodes) {
        if (this.backupManager != null) {
            this.backupManager.backupRealizers(this, nodes);
        }

    }

    public void addGraphSelectionListener(SelectionListener gsl) {
    this.selectionListeners.add(gsl);
}

    public void removeGraphSelectionListener(SelectionListener gsl) {
    this.selectionListeners.remove(gsl);
}

    public Iterator getGraphSelectionListeners() {
        return this.selectionListeners.iterator();
    }

    /**
     * Listeners are copied to an array before dispatch, so a listener that adds or removes
     * listeners during its call does not disturb this loop; such changes apply from the next event
     * on. No event object is built when the list is empty.
     */
    public void fireSelectionEvent(Object item) {
    boolean abort = Element.abortLoops;
    if(!this.selectionListeners.isEmpty()) {
            GraphEvent2 event = new GraphEvent2(this, item);
            SelectionListener[] listener = new SelectionListener[this.selectionListeners.size()];
            this.selectionListeners.toArray(listener);

            for(int i = 0; i < listener.length; ++i) {
                listener[i].onGraph2DSelectionEvent(event);
                if(abort){break;}
            }
        }

    }

    public void addGraphListener(GraphEventListener ge) {
    this.graphListeners.add(ge);
}

    public void removeGraphListener(GraphEventListener ge) {
    this.graphListeners.remove(ge);
}

    public Iterator getGraphListeners() {
        return this.graphListeners.iterator();
    }

    /**
     * Follows the same snapshot pattern as fireSelectionEvent. The event carries this graph, the
     * changed source, the property name and both values. setNodeRealizer, setEdgeRealizer and
     * setUrl report their changes through it.
     */
    public void fireGraphEvent(Object source, String propertyId, Object oldValue, Object newValue) {
    if(!this.graphListeners.isEmpty()) {
            GraphEvent event = new GraphEvent(this, source, propertyId, oldValue, newValue);
            GraphEventListener[] listener = new GraphEventListener[this.graphListeners.size()];
            this.graphListeners.toArray(listener);

            for(int i = 0; i < listener.length; ++i) {
                listener[i].onGraph2DEvent(event);
            }

        }
    }

    /**
     * Editor hook that returns a RealizerEditor for this graph with a null second argument.
     */
    protected graph.layout.LayoutEditor createEditor() {
        return new RealizerEditor(this, null);
    }

    /**
     * The first selected edge, or null when no edge is selected.
     */
    public graph.base.Edge getSelectedEdge() {
        // Builds the full set of selected edges through getSelectedEdges only to take its first
        // entry, so the cost grows with the number of edges.
        graph.base.EdgeCursor ep = this.getSelectedEdges();
        return ep.ok() ? ep.edge() : null;
    }

    /**
     * The last node in the node order whose box holds the point, or null.
     */
    public graph.base.Node nodeAt(double x, double y) {
        graph.base.Node found = null;
        for (graph.base.NodeCursor np = this.nodes(); np.ok(); np.next()) {
            Element r = this.getNodeRealizer(np.node());
            // Bounds are inclusive on all sides: a node at (0, 0) of size 10 by 10 matches both
            // (0, 0) and (10, 10). Because later matches overwrite earlier ones, every node is
            // always checked.
            if (x >= r.getX() && y >= r.getY() && x <= r.getX() + r.getWidth() && y <= r.getY() + r.getHeight()) {
                found = np.node();
            }
        }
        return found;
    }

    /**
     * A node with a copy of the node prototype, as {@link #createDefaultNode()}.
     */
    public graph.base.Node createNode() {
        return this.createNode(this.nodeRealizerPrototype.copy());
    }

    /**
     * An edge with a copy of the edge prototype, as {@link #createDefaultEdge}.
     */
    public graph.base.Edge createEdge(graph.base.Node source, graph.base.Node target) {
        return this.createDefaultEdge(source, target);
    }

    /**
     * Paints the drawable over the graph in every view of this graph, until it is removed.
     */
    public void addCanvas(EditorContext canvas) {
        // Only targets that are GraphView instances take the drawable; other render targets are
        // skipped. Targets added after this call do not receive it.
        for (graph.base.ItemCursor tp = this.targets.cursor(); tp.ok(); tp.next()) {
            if (tp.current() instanceof GraphView) {
                ((GraphView) tp.current()).addDrawable(canvas);
            }
        }
    }

    /**
     * Mirrors addCanvas by removing the drawable from each GraphView target registered at the time
     * of the call.
     */
    public void removeCanvas(EditorContext canvas) {
        for (graph.base.ItemCursor tp = this.targets.cursor(); tp.ok(); tp.next()) {
            if (tp.current() instanceof GraphView) {
                ((GraphView) tp.current()).removeDrawable(canvas);
            }
        }
    }
}
