/*
 * Exercises GraphTree, the parent and child structure laid over a Graph. The constructor registers
 * a listener that logs each hierarchy event type into types, then puts a and b under group. Every
 * test therefore starts with that nesting and with those events already logged. Tests cover
 * queries and traversal, folding a group into its own inner graph and back, undo and redo of
 * NodeParentEdit, and how NodeLayoutMemento marks and backs up realizers along a node's ancestors.
 */
package graph.paint;

import static org.junit.jupiter.api.Assertions.*;

import graph.base.Edge;
import graph.base.Graph;
import graph.base.Node;
import graph.base.NodeContainer;
import graph.paint.hierarchy.GraphTree;
import graph.paint.hierarchy.HierarchyChangeEvent;
import graph.paint.hierarchy.HierarchyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class GraphTreeTest {
	private final Graph graph = new Graph();
	private final Node a = graph.createNode(), b = graph.createNode(), c = graph.createNode(), group = graph.createNode();
	private final GraphTree tree = new GraphTree(graph);
	private final List types = new ArrayList();

	GraphTreeTest() {
		tree.addListener(new HierarchyChangeListener() {
			public void hierarchyChanged(HierarchyChangeEvent event) {
				types.add(Integer.valueOf(event.getType()));
			}
		});
		NodeContainer nodes = new NodeContainer(a);
		nodes.add(b);
		tree.setParent(nodes, group);
	}

	@Test
	void groupsNodesUnderAParentAndAnswersParentAndChildren() {
		assertSame(tree, GraphTree.forGraph(graph));
		assertTrue(tree.isGroupNode(group));
		assertSame(group, tree.parentOf(a));
		assertNull(tree.parentOf(group));
		assertEquals(Arrays.asList(a, b), tree.getChildren(group));
		// a and b have moved under group, so the top level holds only c and group, in creation
		// order.
		assertEquals(Arrays.asList(c, group), tree.getChildren(null));
		Node inner = graph.createNode();
		tree.setParent(new NodeContainer(inner), a);
		// Depth counts ancestors: inner sits under a, which sits under group.
		assertEquals(2, tree.getNestingDepth(inner));
		final List walk = new ArrayList();
		tree.traverse(null, new GraphTree.Visitor() {
			public void visit(Node node) {
				walk.add(node);
			}
		});
		// Traversal is depth first and pre-order: each node comes before its children, and a's
		// subtree is finished before its sibling b.
		assertEquals(Arrays.asList(c, group, a, inner, b), walk);
		graph.removeNode(a);
		// Removing a lifts its child inner up to a's own parent.
		assertSame(group, tree.parentOf(inner));
		// This is the exact event sequence, starting with the two events logged during
		// construction.
		assertEquals(Arrays.asList(6, 6, 0, 6, 1), types);
	}

	@Test
	void foldsAGroupIntoAFolderAndBack() {
		Edge ab = graph.createEdge(a, b), ca = graph.createEdge(c, a);
		// Clearing the list drops the construction events, so only the events fired by fold are
		// checked.
		types.clear();
		Graph inner = tree.fold(group);
		assertTrue(tree.isFolderNode(group) && !tree.isGroupNode(group));
		assertSame(inner, tree.getGraph(group));
		assertSame(group, tree.getNodeFor(inner));
		assertSame(tree, GraphTree.forGraph(inner));
		assertTrue(inner.nodeCount() == 2 && inner.containsNode(a) && inner.containsNode(b));
		assertSame(inner, ab.getGraph());
		// ca crossed into the group from c, so while a lives in the inner graph the edge's target
		// is moved to the folder node; unfold puts it back on a.
		assertSame(group, ca.target());
		assertSame(group, tree.parentOf(a));
		assertEquals(Arrays.asList(4, 11, 3, 5), types);
		tree.unfold(group);
		assertTrue(tree.isGroupNode(group) && !tree.isFolderNode(group));
		assertTrue(graph.nodeCount() == 4 && graph.containsNode(a));
		assertSame(graph, ab.getGraph());
		assertSame(a, ca.target());
		assertNull(GraphTree.forGraph(inner));
	}

	@Test
	void parentEditUndoAndRedoSwapTheGroup() {
		NodeContainer nodes = new NodeContainer(a);
		nodes.add(b);
		NodeParentEdit edit = new NodeParentEdit(null, nodes, tree);
		// undo reparents both nodes to the first constructor argument, null. redo puts them back
		// under group, where they were when the edit was built.
		edit.undo();
		assertNull(tree.parentOf(a));
		assertNull(tree.parentOf(b));
		edit.redo();
		assertSame(group, tree.parentOf(a));
		assertSame(group, tree.parentOf(b));
	}

	@Test
	void layoutMementoMarksAndBacksUpALabelsItemWithItsAncestors() {
		final Graph2DView v = new Graph2DView();
		final Node top = (Node) v.createNodeAt(0, 0), mid = (Node) v.createNodeAt(0, 0), leaf = (Node) v.createLabeledNodeAt(0, 0, "leaf");
		final Edge edge = (Edge) v.createDefaultEdge(top, leaf);
		v.setEdgeText(edge, "edge");
		final GraphTree groups = new GraphTree(v);
		groups.setParent(new NodeContainer(mid), top);
		groups.setParent(new NodeContainer(leaf), mid);
		v.setOverview(groups);
		final List marks = new ArrayList();
		final Context context = new Context() {
			public Graph2DView view() {
				return v;
			}

			public void finish(int mode) {
				marks.add(Arrays.asList(mode, v.getNodeRealizer(top).getType(), v.getNodeRealizer(leaf).getType(), v.getEdgeRealizer(edge).getType()));
			}
		};
		final NodeLayoutMemento memento = new NodeLayoutMemento();
		memento.capture(context, v.getNodeRealizer(leaf).getLabel(0));
		memento.capture(context, v.getEdgeRealizer(edge).getLabel(0));
		// The boxed values are Bytes, so they equal the realizer type codes only if those codes
		// are bytes too; the mode 3 stays an Integer.
		final byte in = 0, out = 1;
		// Capturing the leaf's label sets top and leaf to one type and the edge to the other.
		// Capturing the edge's label reverses all three. finish runs once per capture, with mode
		// 3.
		assertEquals(Arrays.asList(Arrays.asList(3, in, in, out), Arrays.asList(3, out, out, in)), marks);
		final List backedUp = new ArrayList();
		v.setBackupManager(new RealizerBackup() {
			public void backupRealizers(Graph2DView view, graph.base.EdgeCursor edges) {
				// Only the cursor's current edge is recorded; the cursor is not advanced.
				backedUp.add(edges.edge());
			}

			public void backupRealizers(Graph2DView view, graph.base.NodeCursor nodes) {
				for (; nodes.ok(); nodes.next()) {
					backedUp.add(nodes.node());
				}
			}
		});
		memento.backupWithAncestors(v, leaf);
		memento.backupEdge(v, edge);
		// backupWithAncestors walks upward from leaf through mid to top, and backupEdge then adds
		// the edge.
		assertEquals(Arrays.asList(leaf, mid, top, edge), backedUp);
	}
}
