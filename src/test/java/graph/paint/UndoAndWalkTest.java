/*
 * Checks undoable edits on graphs and realizers and several graph walks. An edit is tested by
 * recording the node and edge sets, undoing and redoing, and comparing each result with the
 * matching recorded state. Each walk is drained while asserting that every hasNext left exactly
 * one item pending, and the taken items are compared with the expected order. The file also covers
 * a cursor that wraps at both ends, a hierarchy walk that must finish, and ExpandingIterator's
 * bitmask selection of node and edge parts.
 */
package graph.paint;

import static org.junit.jupiter.api.Assertions.*;

import graph.base.Edge;
import graph.base.Graph;
import graph.base.Node;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import javax.swing.undo.UndoManager;
import org.junit.jupiter.api.Test;

class UndoAndWalkTest {
    /**
     * Reads from the cursor's current position to its end, so the cursor is used up.
     */
    private static List items(graph.base.ItemCursor c) {
        List items = new ArrayList();
        for (; c.ok(); c.next()) {
            items.add(c.current());
        }
        return items;
    }

    private static List state(Graph g) {
        // Sets make the comparison ignore order; the result is [nodes, edges].
        return Arrays.asList(new HashSet(items(g.nodes())), new HashSet(items(g.edges())));
    }

    /** Takes every item, checking that each step stopped at its first output. */
    private static List drain(Iterator walk, List output) {
        List taken = new ArrayList();
        while (walk.hasNext()) {
            // Exactly one pending item at each step shows the walk prepares one item ahead and no
            // more.
            assertEquals(1, output.size());
            taken.add(walk.next());
        }
        return taken;
    }

    /** Undoes and redoes an edit that has been done, comparing the graph with the given state. */
    private static void undoAndRedo(BaseUndoableEdit edit, Graph g, List before) {
        // The current graph counts as the after state, so the edit must already have been applied
        // before this call.
        List after = state(g);
        edit.undo();
        assertEquals(before, state(g));
        edit.redo();
        assertEquals(after, state(g));
    }

    @Test
    void undoAndRedoOfNodeAndEdgeEditsGiveBackTheGraph() {
        Graph g = new Graph();
        Node a = g.createNode(), b = g.createNode();
        List twoNodes = state(g);
        Edge ab = g.createEdge(a, b);
        // The edge already exists, so undo removes it and redo puts it back with the same target
        // b.
        undoAndRedo(new EdgeInsertEdit(g, ab), g, twoNodes);
        assertSame(b, ab.target());

        List withEdge = state(g);
        Node c = g.createNode();
        undoAndRedo(new NodeInsertEdit(g, c), g, withEdge);

        List all = state(g);
        // The node is removed before its remove edit is built; undo restores it and redo removes
        // it again.
        g.removeNode(c);
        undoAndRedo(new NodeRemoveEdit(g, c), g, all);
    }

    @Test
    void anUndoManagerRedoesWhatItUndid() {
        Graph g = new Graph();
        Node n = g.createNode();
        UndoManager undo = new UndoManager();
        // The edits plug into Swing's UndoManager, which tracks canUndo and canRedo for them.
        undo.addEdit(new NodeInsertEdit(g, n));
        undo.undo();
        assertTrue(undo.canRedo());
        undo.redo();
        assertTrue(g.containsNode(n) && undo.canUndo());
    }

    @Test
    void hideAndShowEditsBracketTheGraphsChangesInReverse() {
        Graph g = new Graph();
        List types = new ArrayList();
        g.addGraphListener(e -> types.add(e.getType()));
        HideEdgeEdit hide = new HideEdgeEdit(g);
        hide.undo();
        hide.redo();
        ShowEdgeEdit show = new ShowEdgeEdit(g);
        show.undo();
        show.redo();
        // Undo then redo of a hide edit emits types 12 then 13, and the show edit emits the same
        // pair reversed.
        assertEquals(Arrays.asList(12, 13, 13, 12), types);
    }

    @Test
    void editorWalksDepthFirstFromEachStartNodeOnce() {
        Graph g = new Graph();
        Node a = g.createNode(), b = g.createNode(), c = g.createNode(), d = g.createNode();
        g.createEdge(a, b);
        g.createEdge(a, c);
        g.createEdge(b, c);
        // From a the walk reaches c before b, then b. c is skipped as a start node because it was
        // already visited, and d, being unreachable, comes only from its own start.
        Editor walk = new Editor(new ArrayList(Arrays.asList(a, d, c)));
        assertEquals(Arrays.asList(a, c, b, d), drain(walk, walk.pending));
    }

    @Test
    void connectionSourceFollowsEdgesBackToTheSourceButNeverIntoTheTarget() {
        Graph g = new Graph();
        Node s = g.createNode(), a = g.createNode(), t = g.createNode(), x = g.createNode();
        Node c = g.createNode();
        Edge sa = g.createEdge(s, a), sc = g.createEdge(s, c), as = g.createEdge(a, s);
        g.createEdge(a, t);
        g.createEdge(t, x);
        ConnectionSource walk = new ConnectionSource(n -> n, s, t);
        // The edges out of s come newest first (sc, then sa), then a→s back to the source. a→t is
        // never taken because t is the target, so t→x is never reached.
        assertEquals(Arrays.asList(sc, sa, as), drain(walk, walk.pending));
    }

    @Test
    void graphEditsTakeAnEdgeOnceItsSourceIsDoneOrItIsFlagged() {
        Graph g = new Graph();
        Node start = g.createNode(), a = g.createNode(), b = g.createNode(), c = g.createNode();
        Node outside = g.createNode();
        Edge ab = g.createEdge(a, b), bb = g.createEdge(b, b), startC = g.createEdge(start, c);
        Edge outsideC = g.createEdge(outside, c);
        g.createEdge(c, a);
        g.createEdge(outside, b);
        outsideC.setFlagged(true);
        graph.base.NodeContainer order = new graph.base.NodeContainer(a);
        order.add(b);
        order.add(c);
        GraphEdits walk = new GraphEdits(order.nodes(), start, n -> n);
        // Each node is followed by its incoming edges whose source is already done, is the start,
        // or is flagged. ab follows b, bb is b's own loop, and startC and flagged outsideC follow
        // c. c→a is dropped because c comes after a, and outside→b because outside is neither done
        // nor flagged.
        assertEquals(Arrays.asList(a, b, ab, bb, c, startC, outsideC), drain(walk, walk.workQueue));
    }

    @Test
    void itemCursorWrapsAroundAtBothEnds() {
        ViewElement first = new ViewElement() {
        }, second = new ViewElement() {
        };
        ElementList list = new ElementList();
        list.add(first);
        list.add(second);
        ItemCursor cursor = new ItemCursor(list);
        // The cursor starts on the first element; moving past the last wraps to the first and
        // moving back wraps to the last.
        cursor.moveNext();
        assertSame(second, cursor.getCurrent());
        cursor.moveNext();
        assertSame(first, cursor.getCurrent());
        cursor.movePrevious();
        assertSame(second, cursor.getCurrent());

        ItemCursor empty = new ItemCursor(new ElementList());
        empty.moveNext();
        // On an empty list, moving leaves the cursor not ok.
        assertFalse(empty.ok());
    }

    @Test
    void realizerSwapUndoAndRedoPutEachRealizerBackWithTheBoundsWhenAsked() {
        Graph2DView v = new Graph2DView();
        graph.base.Edge e = v.createDefaultEdge(v.createNodeAt(0, 0), v.createNodeAt(100, 0));
        EdgeRealizer before = v.getEdgeRealizer(e), after = new DefaultEdgeRealizer();
        after.insertBend(new Bend(after, 50, 50), null, 0);
        v.setEdgeRealizer(e, after);
        // With the flag false, undo puts back the old realizer with its own empty geometry.
        SwapStateEdit plain = new SwapStateEdit(before, after, false);
        plain.undo();
        assertSame(before, v.getEdgeRealizer(e));
        assertEquals(0, before.bendCount());
        plain.redo();
        assertSame(after, v.getEdgeRealizer(e));
        new SwapStateEdit(before, after, true).undo();
        assertSame(before, v.getEdgeRealizer(e));
        // With the flag true, the old realizer returns carrying the new realizer's bend at y 50.
        assertEquals(50.0, before.getBend(0).getY());
    }

    @Test
    void realizerSnapshotsComeBackOnUndoAndTheChangedRealizersOnRedo() {
        Graph2DView v = new Graph2DView();
        graph.base.Node a = v.createLabeledNodeAt(10, 10, "a");
        graph.base.Edge e = v.createDefaultEdge(a, v.createNodeAt(100, 10));
        // Both snapshots are taken before any change, one without and one with bounds kept.
        StateSnapshotEdit plain = new StateSnapshotEdit(v, v.nodes(), v.edges(), false);
        StateSnapshotEdit keepBounds = new StateSnapshotEdit(v, v.nodes(), v.edges(), true);
        Element changed = v.getNodeRealizer(a);
        EdgeRealizer changedEdge = v.getEdgeRealizer(e);
        changed.setCenter(50, 60);
        v.setNodeText(a, "A");
        changedEdge.insertBend(new Bend(changedEdge, 30, 30), null, 0);
        plain.undo();
        // Plain undo restores the centre (10,10), the text "a" and zero bends.
        assertEquals(Arrays.asList(10.0, 10.0, "a", 0), Arrays.asList(v.getNodeCenterX(a), v.getNodeCenterY(a), v.getNodeText(a), v.getEdgeRealizer(e).bendCount()));
        plain.redo();
        // Redo puts back the same changed realizer instances, not copies.
        assertSame(changed, v.getNodeRealizer(a));
        assertSame(changedEdge, v.getEdgeRealizer(e));
        keepBounds.undo();
        // Undo that keeps bounds installs a different node realizer, with the old text "a" but the
        // changed centre (50,60) and one bend.
        assertNotSame(changed, v.getNodeRealizer(a));
        assertEquals(Arrays.asList(50.0, 60.0, "a", 1), Arrays.asList(v.getNodeCenterX(a), v.getNodeCenterY(a), v.getNodeText(a), v.getEdgeRealizer(e).bendCount()));
    }

    @Test
    void aHierarchyWalkStopsWaitingWhenItsLastPendingStepIsNotDone() {
        List out = new ArrayList();
        InteractionBase walk = new InteractionBase(new Graph2DView(), null, 0) {
            void processStep() {
                // The first pending item never reports done.
                pendingItems.add(new Completable() {
                    public boolean isDone() {
                        return false;
                    }
                });
                pendingItems.add(new Completable() {
                    public boolean isDone() {
                        // list.add returns true, so this item reports done and also puts "a" on
                        // the inherited list the walk yields.
                        return list.add("a");
                    }
                });
            }
        };
        // The timeout turns an endless wait into a failure instead of a hang.
        assertTimeoutPreemptively(java.time.Duration.ofSeconds(5), () -> walk.forEachRemaining(out::add));
        assertEquals(List.of("a"), out);
    }

    @Test
    void expandingIteratorYieldsThePartsEachBitSelectsForwardAndBackward() {
        Graph2DView v = new Graph2DView();
        graph.base.Node a = v.createLabeledNodeAt(0, 0, "a");
        graph.base.Edge e = v.createDefaultEdge(a, v.createNodeAt(100, 0));
        Element ra = v.getNodeRealizer(a);
        NodePort port = new NodePort(ra);
        EdgeRealizer re = v.getEdgeRealizer(e);
        NodePort.setSourcePort(port, re);
        Bend b1 = new Bend(re, 30, 30), b2 = new Bend(re, 60, 30);
        re.insertBend(b1, null, 0);
        re.insertBend(b2, null, 0);
        v.setEdgeText(e, "e");
        List forward = new ArrayList();
        // Mask 0x7f selects every part kind, and "skipped" yields nothing. The node gives a, its
        // port and its label; the edge then gives e, the source port again, a null entry, the
        // bends in insertion order and its label.
        new ExpandingIterator(v, Arrays.asList(a, "skipped", e).iterator(), 0x7f, true).forEachRemaining(forward::add);
        assertEquals(Arrays.asList(a, port, ra.getLabel(0), e, port, null, b1, b2, re.getLabel(0)), forward);
        List backward = new ArrayList();
        new ExpandingIterator(v, Arrays.asList(e, a).iterator(), 0x7f, false).forEachRemaining(backward::add);
        // Walking the reversed input backward must give exactly the forward sequence reversed.
        Collections.reverse(backward);
        assertEquals(forward, backward);
        List bends = new ArrayList();
        // Mask 8 selects only bends, so the node and the edge themselves produce nothing.
        Iterator onlyBends = new ExpandingIterator(v, Arrays.asList(a, e).iterator(), 8, true);
        onlyBends.forEachRemaining(bends::add);
        assertEquals(Arrays.asList(b1, b2), bends);
        // Once the iterator is exhausted, next throws NoSuchElementException rather than returning
        // null.
        assertThrows(NoSuchElementException.class, onlyBends::next);
    }
}
