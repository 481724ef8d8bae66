package graph.paint;

import graph.base.Edge;
import graph.base.Graph;
import graph.base.Node;
import graph.util.CopyContext;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Records the changes of a root graph and knows the copies other graphs hold of its nodes and
 * edges. Each change is handed to a change log as a {@link GraphStore}, which makes the change
 * again in another graph, on that graph's copies.
 */
public final class GraphCopyManager {
    private final Graph root;
    private final Map graphMap = new HashMap();
    /** Each copy mapped to the root item it copies. */
    final IdentityMap originals = new IdentityMap();

    /**
     * Hands every later change of the root graph to the log.
     */
    public GraphCopyManager(Graph root, ChangeLog log) {
        this.root = root;
        // Only changes made after construction reach the log.
        root.addGraphListener(new GraphEventDispatcher(this, log));
    }

    /**
     * Sets which recorded node removals are made in the given graph; null lets all through.
     */
    public void setRemovalPolicy(Graph graph, RemovalPolicy policy) {
        layers(graph).policy = policy;
    }

    /**
     * An item that copies nothing stands for itself.
     */
    Object originalOf(Object item) {
        Object original = originals.get(item);
        return original != null ? original : item;
    }

    private LayerSet layers(Graph graph) {
        LayerSet layers = (LayerSet) graphMap.get(graph);
        // A graph gets its LayerSet the first time it is looked up. Every lookup below therefore
        // also adds the graph to graphMap and to getItems.
        if (layers == null) {
            layers = new LayerSet(this);
            graphMap.put(graph, layers);
        }
        return layers;
    }

    /**
     * The copy the target holds of the node, in the target or removed from it; null if none.
     */
    static Node copyNode(GraphCopyManager manager, Graph graph, Node node, Graph target) {
        return (Node) manager.layers(target).copyOf(node);
    }

    /**
     * The copy the target holds of the edge, in the target or removed from it. Without one, a
     * new copy is made when both ends have copies in the target; else null.
     */
    static Edge copyEdge(GraphCopyManager manager, Graph graph, Edge edge, Graph target) {
        LayerSet layers = manager.layers(target);
        Edge copy = (Edge) layers.copyOf(edge);
        // nodeIn finds only copies that lie in the target, so an end whose copy was removed gives
        // null.
        Node sourceCopy = layers.nodeIn(edge.source(), target);
        Node targetCopy = layers.nodeIn(edge.target(), target);
        // An existing copy is returned even when an end has gone. A new edge needs copies of both
        // ends in the target.
        if (copy == null && sourceCopy != null && targetCopy != null) {
            copy = target.createEdge(sourceCopy, targetCopy);
            // Recording the new copy makes the next call find it instead of creating a second
            // edge.
            layers.edgeCopied(edge, copy);
        }
        return copy;
    }

    /**
     * The copy of the node that lies in the target; null if none.
     */
    static Node findNodeCopy(GraphCopyManager manager, Graph graph, Node node, Graph target) {
        return manager.layers(target).nodeIn(node, target);
    }

    static CopyContext getCopyContext(GraphCopyManager manager, Graph target) {
        return manager.layers(target);
    }

    static LayerSet getLayerSet(GraphCopyManager manager, Graph target) {
        return manager.layers(target);
    }

    static RemovalPolicy getPolicy(GraphCopyManager manager, Graph target) {
        return manager.layers(target).policy;
    }

    static Graph getRootGraph(GraphCopyManager manager) {
        return manager.root;
    }

    /**
     * The graphs that hold copies, each with its {@link LayerSet}.
     */
    static Map getGraphMap(GraphCopyManager manager) {
        // The live map, not a copy.
        return manager.graphMap;
    }

    /**
     * The graphs that hold copies.
     */
    static Collection getItems(GraphCopyManager manager) {
        // A live key view that grows as graphs are first looked up.
        return manager.graphMap.keySet();
    }
}
