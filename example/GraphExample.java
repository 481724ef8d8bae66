/*
 * Builds a small sample graph in code, then acts on the first argument's suffix. A .gml name gets
 * the graph written to a new file, or an existing file read back and shown. A .png or .svg name
 * gets a picture written, and anything else opens a window. createGraph registers named node
 * shapes in the realizer factory's registry and creates shaped nodes through createNode. It also
 * nests two plain nodes under a group node through a GraphTree that becomes the graph's overview.
 * createView frames the bounding box plus MARGIN, and both paint and show start from it. Windows
 * are built on the Swing event thread through invokeLater.
 */
import F.Q.LN;
import graph.base.Node;
import graph.base.NodeContainer;
import graph.base.NodeCursor;
import graph.base.NodeMap;
import graph.geom.PointD;
import graph.io.gml.GmlIOHandler;
import graph.paint.ActionSet;
import graph.paint.Bend;
import graph.paint.BentConnector;
import graph.paint.ConfigurationRegistry;
import graph.paint.GenericNodeRealizer;
import graph.paint.Graph2DView;
import graph.paint.GraphView;
import graph.paint.InteractionDispatcher;
import graph.paint.InteractionHandler;
import graph.paint.NodeCellEditor;
import graph.paint.Overview;
import graph.paint.PB;
import graph.paint.PaintSource;
import graph.paint.ShapeNode;
import graph.paint.SimpleGroupRealizer;
import graph.paint.TextNodeEditor;
import graph.paint.hierarchy.GraphTree;
import graph.paint.hierarchy.GroupNodePainter;
import graph.paint.hierarchy.TreeView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * The library's example: a small graph of labelled nodes of a few shapes, an edge with a bend and a label, and a
 * group holding two nodes, shown in a window; given a file name ending in .png or .svg, the picture is
 * written there instead, and given one ending in .gml, the graph is written there, or read from
 * there and shown when the file exists.
 */
public class GraphExample {
    /**
     * Gap added on every side of the graph's bounding box by createView; a box 200 wide gives a
     * view 240 wide.
     */
    private static final int MARGIN = 20;

    public static void main(String[] args) throws Exception {
        Graph2DView graph = createGraph();
        // Only the first argument is looked at. A .gml name whose file does not exist gets the
        // built graph written to it, and the program ends without showing anything.
        if (args.length > 0 && args[0].endsWith(".gml")) {
            File file = new File(args[0]);
            if (!file.exists()) {
                try (OutputStream out = new FileOutputStream(file)) {
                    GmlIOHandler.write(graph, out);
                }
                return;
            }
            // An existing .gml file is read into a fresh view, so the graph built above is not
            // shown in this branch.
            Graph2DView read = new Graph2DView();
            try (InputStream in = new FileInputStream(file)) {
                GmlIOHandler.read(read, in);
            }
            // Reuses the GraphTree that forGraph finds for the read graph and creates one
            // otherwise, so show has a hierarchy for its tree panel.
            read.setOverview(GraphTree.forGraph(read) != null ? GraphTree.forGraph(read) : new GraphTree(read));
            SwingUtilities.invokeLater(() -> show(read));
            return;
        }
        // The suffix tests are case-sensitive, so a name like out.PNG falls through every branch
        // and opens the window.
        if (args.length > 0 && args[0].endsWith(".png")) {
            // The image is painted from the same frame createView gives the window, without
            // opening one.
            ImageIO.write(paint(graph), "png", new File(args[0]));
            return;
        }
        if (args.length > 0 && args[0].endsWith(".svg")) {
            new R.R.F.SvgGraphicsWriter().write(graph, new File(args[0]));
            return;
        }
        SwingUtilities.invokeLater(() -> show(graph));
    }

    static Graph2DView createGraph() {
        Graph2DView graph = new Graph2DView();
        // The registry comes from a static factory call rather than from this graph, so each shape
        // name must be added before createNode or setConfiguration looks it up.
        ConfigurationRegistry shapes = GenericNodeRealizer.getFactory();
        addShape(shapes, "ellipse", new ShapeNode(ShapeNode.KIND_ELLIPSE));
        addShape(shapes, "diamond", new ShapeNode(ShapeNode.KIND_DIAMOND));
        addShape(shapes, "hexagon", new ShapeNode(ShapeNode.KIND_HEXAGON));
        addShape(shapes, "group", new GroupNodePainter());
        // createNode takes centres, not corners: start, centred at (60, 60) and 80 by 40, spans x
        // 20 to 100 and y 40 to 80.
        Node start = createNode(graph, shapes, "ellipse", 60, 60, 80, 40, "start");
        Node decide = createNode(graph, shapes, "diamond", 220, 60, 80, 50, "decide");
        Node end = createNode(graph, shapes, "hexagon", 220, 200, 80, 40, "end");
        // Configured from the "group" shape, then resized and moved; centre (80, 230) with size
        // 140 by 110 spans x 10 to 150 and y 175 to 285.
        SimpleGroupRealizer groupRealizer = new SimpleGroupRealizer(60, 40);
        shapes.setConfiguration(groupRealizer, "group");
        groupRealizer.setSize(140, 110);
        groupRealizer.setCenter(80, 230);
        groupRealizer.setLabelText("group");
        Node group = graph.createNode(groupRealizer);
        // These two nodes become children of the group only through the GraphTree below, not
        // through their coordinates.
        Node first = graph.createSizedLabeledNode(50, 240, 50, 30, "one");
        Node second = graph.createSizedLabeledNode(110, 240, 50, 30, "two");
        graph.createEdge(start, decide);
        graph.createEdge(decide, end);
        // The bent connector replaces the realizer of the start-to-group edge; the bend and label
        // are then set on that same object.
        BentConnector bent = new BentConnector();
        graph.setEdgeRealizer(graph.createEdge(start, group), bent);
        bent.insertBend(60, 160, null, 0);
        bent.setLabelText("bend");
        bent.getLabel(0).setParameter(new PointD(5, 80));
        graph.createEdge(first, second);
        // first and second become children of group, and the tree is stored as the graph's
        // overview, which show hands to the TreeView.
        GraphTree tree = new GraphTree(graph);
        NodeContainer children = new NodeContainer();
        children.add(first);
        children.add(second);
        tree.setParent(children, group);
        graph.setOverview(tree);
        return graph;
    }

    /**
     * A configuration maps a role interface to its implementation. The painter goes under LN, and
     * also under PB when it is one, so one object fills both roles.
     */
    private static void addShape(ConfigurationRegistry shapes, String name, PaintSource painter) {
        Map properties = shapes.createMap();
        properties.put(LN.class, painter);
        if (painter instanceof PB) {
            properties.put(PB.class, painter);
        }
        shapes.addConfiguration(name, properties);
    }

    /**
     * The shape name must already have been registered through addShape.
     */
    private static Node createNode(Graph2DView graph, ConfigurationRegistry shapes, String shape, double x, double y, double width, double height, String text) {
        GenericNodeRealizer realizer = new GenericNodeRealizer();
        shapes.setConfiguration(realizer, shape);
        realizer.setSize(width, height);
        realizer.setCenter(x, y);
        realizer.setLabelText(text);
        return graph.createNode(realizer);
    }

    /**
     * The graph view sized to the graph's box with a margin, showing all of it.
     */
    static GraphView createView(Graph2DView graph) {
        GraphView view = new GraphView(graph);
        Rectangle box = graph.getBoundingBox();
        // The viewpoint is the top-left of the visible area in graph coordinates. A box at (20,
        // 40) of 200 by 245 gives viewpoint (0, 20) and size 240 by 285.
        view.setViewPoint(box.x - MARGIN, box.y - MARGIN);
        view.setSize(box.width + 2 * MARGIN, box.height + 2 * MARGIN);
        // Copying the size into the preferred size makes the scroll pane and frame.pack in show
        // open at the whole graph.
        view.setPreferredSize(view.getSize());
        return view;
    }

    static BufferedImage paint(Graph2DView graph) {
        GraphView view = createView(graph);
        // ARGB keeps any pixel the view does not paint transparent in the written PNG.
        BufferedImage image = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        view.paint(g);
        g.dispose();
        return image;
    }

    static void show(Graph2DView graph) {
        JFrame frame = new JFrame("GraphExample");
        // Closing the window ends the whole JVM.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        GraphView view = createView(graph);
        // The ActionSet is built against the view and no reference to it is kept.
        new ActionSet(view);
        Overview overview = new Overview(view);
        overview.putClientProperty("Overview.AllowKeyboardNavigation", Boolean.TRUE);
        overview.setPreferredSize(new Dimension(160, 100));
        // In-place label edits read and write through labelTexts, so they go straight to each
        // node's realizer.
        view.addViewMode(new NodeCellEditor(new TextNodeEditor(), labelTexts(graph)));
        InteractionDispatcher tools = new InteractionDispatcher();
        // Gathers the tools of every group realizer into one dispatcher; plain nodes add none. A
        // tool that is not an InteractionHandler throws ClassCastException at the cast.
        for (NodeCursor nodes = graph.nodes(); nodes.ok(); nodes.next()) {
            if (graph.getNodeRealizer(nodes.node()) instanceof SimpleGroupRealizer) {
                for (Object tool : ((SimpleGroupRealizer) graph.getNodeRealizer(nodes.node())).getTools()) {
                    tools.addListener((InteractionHandler) tool);
                }
            }
        }
        view.addViewMode(tools);
        // The view goes in the centre, the overview to the south and the hierarchy tree to the
        // west.
        frame.getContentPane().add(new JScrollPane(view));
        frame.getContentPane().add(overview, BorderLayout.SOUTH);
        TreeView tree = new TreeView(graph.getOverview());
        // With the root hidden, the top-level nodes show as separate entries, each with its own
        // handle.
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        frame.getContentPane().add(new JScrollPane(tree), BorderLayout.WEST);
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * The nodes' label texts, which the in-place editor edits.
     */
    static NodeMap labelTexts(final Graph2DView graph) {
        // Nothing is cached: each get and set goes to the node's realizer. set casts the value to
        // String, so any other value throws ClassCastException.
        return new NodeMap() {
            public Object get(Object node) {
                return graph.getNodeRealizer((Node) node).getLabelText();
            }

            public void set(Object node, Object text) {
                graph.getNodeRealizer((Node) node).setLabelText((String) text);
            }
        };
    }
}
