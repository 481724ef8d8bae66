package graph.paint;

import graph.base.Edge;
import graph.base.Node;
import graph.util.CopyContext;
import graph.util.Cursors;
import graph.util.ElementCopier;

import java.util.Collection;

/**
 * Keeps node and edge pairings between two views while copying.
 */
final class ElementMapper {

    final Graph2DView targetView;
    final CopyContext copyContext;
    final Graph2DView sourceView;

    /**
     * Each pairing is stored in both directions so either side is found with one lookup. nodeBack
     * maps original to copy and nodeForward maps copy to original, while edgeForward maps the
     * first edge to the second.
     */
    private final IdentityMap edgeForward;
    private final IdentityMap nodeBack;
    private final IdentityMap edgeBack;
    private final IdentityMap nodeForward;

    /**
     * Creates a new ElementMapper.
     * @param targetView destination view
     * @param copyContext copy callback
     * @param sourceView source view
     */
    ElementMapper(Graph2DView targetView,
            CopyContext copyContext, Graph2DView sourceView) {
        this.targetView = targetView;
        this.copyContext = copyContext;
        this.sourceView = sourceView;
        this.edgeForward = new IdentityMap();
        this.nodeBack = new IdentityMap();
        this.edgeBack = new IdentityMap();
        this.nodeForward = new IdentityMap();
    }

    /**
     * Gets the original node paired with the specified copy.
     * @param copyNode copied node
     * @return original node
     */
    Node mapNode(Node copyNode) {
        return (Node)nodeForward.get(copyNode);
    }

    /**
     * Gets the copy paired with the specified original node.
     * @param originalNode original node
     * @return copied node
     */
    Node mapBackNode(Node originalNode) {
        return (Node)nodeBack.get(originalNode);
    }

    /**
     * Gets the edge that was registered as the first edge of a pair.
     * @param copy second edge of the pair
     * @return first edge of the pair
     */
    Edge mapBackEdge(Edge copy) {
        return (Edge)edgeBack.get(copy);
    }

    /**
     * Gets the edge that was registered as the second edge of a pair.
     * @param sourceEdge first edge of the pair
     * @return second edge of the pair
     */
    Edge mapEdge(Edge sourceEdge) {
        return (Edge)edgeForward.get(sourceEdge);
    }

    /**
     * Copies the specified nodes and edges.
     * @param nodes nodes to copy
     * @param edges edges to copy
     */
    void copy(Collection nodes, Collection edges) {
        // Every copy run gets a new callback bound to this mapper, not the copyContext passed to
        // the constructor.
        new ElementCopier(createCopyCallback()).copy(targetView,
                Cursors.nodesOf(nodes), Cursors.edgesOf(edges), sourceView);
    }

    /**
     * Clears the node and edge mappings.
     */
    void clear() {
        // All four maps are cleared together so forward and backward lookups stay in step.
        this.edgeForward.clear();
        this.nodeBack.clear();
        this.edgeBack.clear();
        this.nodeForward.clear();
    }

    /**
     * Registers a node and its copy.
     * @param original source node
     * @param copy target node
     */
    void addNodePair(Node original, Node copy) {
        // Both directions are written together. addEdgePair does the same for edges, so a pair is
        // never half registered.
        nodeBack.put(original, copy);
        nodeForward.put(copy, original);
    }

    /**
     * Registers a pair of edges.
     * @param forward first edge
     * @param backward second edge
     */
    void addEdgePair(Edge forward, Edge backward) {
        edgeForward.put(forward, backward);
        edgeBack.put(backward, forward);
    }

    /**
     * Returns a new callback on every call, each holding this mapper.
     */
    CopyContext createCopyCallback() {
        return new MapperCopyContext(this);
    }

}
