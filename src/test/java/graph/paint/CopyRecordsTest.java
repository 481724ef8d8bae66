/*
 * Checks that a GraphCopyManager turns each structural event on the root graph into a GraphStore
 * record and appends it to the records list in event order. Replaying a record with copyFor
 * applies the same change to another graph and returns a record for that graph; releaseFor replays
 * a record into a third graph. Tests index records by position, so the exact sequence of events in
 * each test matters. A removal policy can keep nodes out of replayed removals, and an
 * ElementMapper copies nodes and edges between views while keeping maps in both directions.
 */
package graph.paint;

import static org.junit.jupiter.api.Assertions.*;

import graph.base.Edge;
import graph.base.Graph;
import graph.base.Node;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class CopyRecordsTest {
    private final Graph root = new Graph();
    private final List records = new ArrayList();
    /**
     * The manager is given records::add, so every record is appended to records as soon as its
     * event happens.
     */
    private final GraphCopyManager manager = new GraphCopyManager(root, records::add);

    /**
     * Replays records from index from up to the end into target and returns what each copyFor
     * produced, in the same order.
     */
    private List replay(Graph target, int from) {
        List made = new ArrayList();
        for (int i = from; i < records.size(); i++) {
            made.add(((GraphStore) records.get(i)).copyFor(target));
        }
        return made;
    }

    /**
     * Maps each record to its class so sequences of record kinds can be compared as arrays.
     */
    private static Object[] kinds(List list) {
        return list.stream().map(Object::getClass).toArray();
    }

    @Test
    void graphEventsBecomeRecordsThatReplayIntoACopy() {
        Graph copy = new Graph();
        Node a = root.createNode();
        Node b = root.createNode();
        Edge e = root.createEdge(a, b);
        // Two node creations and one edge creation yield exactly these three record kinds.
        assertArrayEquals(new Object[] {NodeCopier.class, NodeCopier.class, EdgeCopier.class}, kinds(records));
        replay(copy, 0);
        Edge e2 = copy.edges().edge();
        Node a2 = e2.source();
        Node b2 = e2.target();
        assertEquals(2, copy.nodeCount());
        assertEquals(1, copy.edgeCount());

        // Removing b first removes its edge and then the node, giving records 3 and 4.
        root.removeNode(b);
        assertArrayEquals(new Object[] {EdgeRemovedChange.class, NodeRemovalCursor.class}, kinds(records.subList(3, 5)));
        replay(copy, 3);
        assertEquals(1, copy.nodeCount());
        assertEquals(0, copy.edgeCount());

        root.reInsertNode(b);
        root.reInsertEdge(e);
        root.reconnectEdgeEnds(e, b, a);
        // Reinserting a node, reinserting an edge and reconnecting the edge give records 5 to 7;
        // reconnecting (e, b, a) makes b the source and a the target.
        assertArrayEquals(new Object[] {GraphCopier.class, EdgeReinsertedChange.class, EdgeCopier.class}, kinds(records.subList(5, 8)));
        replay(copy, 5);
        // The replayed reinsertions bring back the same node and edge objects the first replay
        // created, so b2 and e2 are contained again and the ends swap.
        assertTrue(copy.containsNode(b2) && copy.containsEdge(e2));
        assertSame(b2, e2.source());
        assertSame(a2, e2.target());
    }

    @Test
    void recordsMadeInACopyReplayIntoAThirdGraph() {
        Graph copy = new Graph();
        Graph third = new Graph();
        Node a = root.createNode();
        Node b = root.createNode();
        root.createEdge(a, b);
        root.removeNode(a);
        root.reInsertNode(a);
        // Records 0 to 5 are node a, node b, the edge, the edge removal, the removal of a and the
        // reinsertion of a, so made holds six entries.
        List made = replay(copy, 0);
        for (int i = 0; i < 3; i++) {
            ((GraphStore) made.get(i)).releaseFor(third);
        }
        assertEquals(2, third.nodeCount());
        assertEquals(1, third.edgeCount());
        ((GraphStore) made.get(4)).releaseFor(third);
        assertEquals(1, third.nodeCount());
        ((GraphStore) made.get(5)).releaseFor(third);
        assertEquals(2, third.nodeCount());
        Graph fresh = new Graph();
        ((GraphStore) records.get(5)).releaseFor(fresh);
        assertEquals(1, fresh.nodeCount());
    }

    @Test
    void removalPolicyKeepsRejectedNodes() {
        Graph copy = new Graph();
        Node a = root.createNode();
        Node b = root.createNode();
        // The policy rejects a, so the replayed removal of a leaves it in the copy, while b is
        // removed, leaving one node.
        manager.setRemovalPolicy(copy, node -> node != a);
        root.removeNode(a);
        root.removeNode(b);
        replay(copy, 0);
        assertEquals(1, copy.nodeCount());
    }

    @Test
    void elementMapperMapsNodesAndEdgesBothWaysWhileCopyingBetweenViews() {
        Graph2DView from = new Graph2DView(), to = new Graph2DView();
        Node a = (Node) from.createNodeAt(10, 20), b = (Node) from.createNodeAt(50, 20);
        Edge ab = (Edge) from.createDefaultEdge(a, b);
        Edge bc = (Edge) from.createDefaultEdge(b, from.createNodeAt(90, 20));
        List told = new ArrayList();
        // The context is told the original of each copied item; bc is not reported because its
        // target is not among the nodes given to copy.
        ElementMapper mapper = new ElementMapper(to, new graph.util.CopyContext() {
            public void nodeCopied(Node original, Node copy) {
                told.add(original);
            }

            public void edgeCopied(Edge original, Edge copy) {
                told.add(original);
            }
        }, from);
        mapper.copy(Arrays.asList(a, b), Arrays.asList(ab, bc));
        assertEquals(Arrays.asList(a, b, ab), told);
        Node a2 = mapper.mapBackNode(a);
        Edge ab2 = mapper.mapEdge(ab);
        assertSame(to, a2.getGraph());
        // For nodes, mapBackNode goes from original to copy and mapNode from copy to original,
        // while for edges mapEdge goes from original to copy and mapBackEdge back; the copy keeps
        // the centre (10, 20).
        assertEquals(Arrays.asList(a, ab, a2, 10.0, 20.0), Arrays.asList(mapper.mapNode(a2), mapper.mapBackEdge(ab2), ab2.source(), to.getNodeCenterX(a2), to.getNodeCenterY(a2)));
        assertSame(mapper.mapBackNode(b), ab2.target());
        assertNull(mapper.mapEdge(bc));
        // clear empties both directions of the mapping.
        mapper.clear();
        assertNull(mapper.mapNode(a2));
        assertNull(mapper.mapBackEdge(ab2));
    }
}
