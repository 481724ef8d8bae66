package graph.base;

import graph.paint.hierarchy.GraphTree;

/**
 * The node type that every graph creates; {@link Node} holds the structure.
 */
public class Node2 extends Node {
    /**
     * Creates a node and appends it to the given graph without an event.
     */
    protected Node2(Graph graph) {
        super(graph);
    }

    public Graph getOwner() {
        return graph;
    }

    public int getIndex() {
        return index;
    }

    public EdgeCursor getEdges() {
        return outEdges();
    }

    public int getEdgeCount() {
        return degree();
    }

    public ConnectorEnd firstEdge() {
        return first[0];
    }

    public ConnectorEnd lastEdge() {
        return last[0];
    }

    public int edgeCount() {
        return degree[0];
    }

    public ConnectorEnd getFirstEdge() {
        return first[1];
    }

    public int getDegree() {
        return degree[1];
    }

    /**
     * The first incoming edge, or null.
     */
    public ConnectorEnd getEdge() {
        return first[1];
    }

    /**
     * The graph the node lies in; the nodes of one graph share it.
     */
    public Graph getGroupId() {
        return graph;
    }

    /**
     * The node's children in the hierarchy of its graph; none when the graph has no hierarchy.
     */
    public ItemCursor cursor() {
        GraphTree tree = GraphTree.forGraph(graph);
        return tree != null ? tree.getChildren(this).cursor() : new NodeContainer().cursor();
    }
}
