package graph.paint;

import static org.junit.jupiter.api.Assertions.*;

import graph.base.ConnectorEnd;
import graph.base.Graph;
import graph.base.Node2;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class CopyRecordsTest {
    private final Graph root = new Graph();
    private final List records = new ArrayList();
    private final GraphCopyManager manager = new GraphCopyManager(root, records::add);

    private List replay(Graph target, int from) {
        List made = new ArrayList();
        for (int i = from; i < records.size(); i++) {
            made.add(((GraphStore) records.get(i)).copyFor(target));
        }
        return made;
    }

    private static Object[] kinds(List list) {
        return list.stream().map(Object::getClass).toArray();
    }

    @Test
    void graphEventsBecomeRecordsThatReplayIntoACopy() {
        Graph copy = new Graph();
        Node2 a = root.createNode();
        Node2 b = root.createNode();
        ConnectorEnd e = root.createEdge(a, b);
        assertArrayEquals(new Object[] {NodeCopier.class, NodeCopier.class, EdgeCopier.class}, kinds(records));
        replay(copy, 0);
        ConnectorEnd e2 = copy.edges().edge();
        Node2 a2 = e2.source();
        Node2 b2 = e2.target();
        assertEquals(2, copy.nodeCount());
        assertEquals(1, copy.edgeCount());

        root.removeNode(b);
        assertArrayEquals(new Object[] {EdgeRemovedChange.class, NodeRemovalCursor.class}, kinds(records.subList(3, 5)));
        replay(copy, 3);
        assertEquals(1, copy.nodeCount());
        assertEquals(0, copy.edgeCount());

        root.reInsertNode(b);
        root.reInsertEdge(e);
        root.reconnectEdgeEnds(e, b, a);
        assertArrayEquals(new Object[] {GraphCopier.class, EdgeReinsertedChange.class, EdgeCopier.class}, kinds(records.subList(5, 8)));
        replay(copy, 5);
        assertTrue(copy.containsNode(b2) && copy.containsEdge(e2));
        assertSame(b2, e2.source());
        assertSame(a2, e2.target());
    }

    @Test
    void recordsMadeInACopyReplayIntoAThirdGraph() {
        Graph copy = new Graph();
        Graph third = new Graph();
        Node2 a = root.createNode();
        Node2 b = root.createNode();
        root.createEdge(a, b);
        root.removeNode(a);
        root.reInsertNode(a);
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
        Node2 a = root.createNode();
        Node2 b = root.createNode();
        manager.setRemovalPolicy(copy, node -> node != a);
        root.removeNode(a);
        root.removeNode(b);
        replay(copy, 0);
        assertEquals(1, copy.nodeCount());
    }
}
