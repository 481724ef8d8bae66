/*
 * Tests HierarchyTreeModel, TreeView and the tree cursors over one view in which a group holds
 * nodes a and b. The recorder turns each TreeModelEvent into a string made of its kind, the path
 * length and the first child or child index, so a whole sequence of events can be compared as a
 * list. Each test disposes or drops its own model or view, so listeners do not carry over between
 * tests.
 */
package graph.paint.hierarchy;

import static org.junit.jupiter.api.Assertions.*;

import graph.base.Edge;
import graph.base.Node;
import graph.base.NodeContainer;
import graph.paint.Graph2DView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;
import org.junit.jupiter.api.Test;

class HierarchyTreeTest {
	private final Graph2DView view = new Graph2DView();
	/**
	 * The texts are swapped against the field names, so text order and creation order give
	 * different child orders.
	 */
	private final Node a = node("b-node"), b = node("a-node"), group = node("group");
	private final GraphTree tree = new GraphTree(view);
	private final List events = new ArrayList();

	HierarchyTreeTest() {
		NodeContainer nodes = new NodeContainer(a);
		nodes.add(b);
		// The constructor runs before each test, so every test starts with a and b under group.
		tree.setParent(nodes, group);
	}

	private Node node(String text) {
		return (Node) view.createSizedLabeledNode(0, 0, 10, 10, text);
	}

	private List children(HierarchyTreeModel model, Object parent) {
		List list = new ArrayList();
		for (int i = 0; i < model.getChildCount(parent); i++) {
			list.add(model.getChild(parent, i));
		}
		return list;
	}

	private Node treeNode(Node node) {
		// Reverse lookup from a view node to its key in the tree's node map; a linear scan that
		// returns null if the node is absent.
		for (Iterator i = GraphTree.getNodeMap(tree).entrySet().iterator(); i.hasNext();) {
			Map.Entry e = (Map.Entry) i.next();
			if (e.getValue() == node) {
				return (Node) e.getKey();
			}
		}
		return null;
	}

	private TreeModelListener recorder() {
		return new TreeModelListener() {
			public void treeNodesChanged(TreeModelEvent e) {
				// For example, path length 1 with group as the first child gives "changed 1"
				// followed by group.
				events.add("changed " + e.getTreePath().getPathCount() + e.getChildren()[0]);
			}

			public void treeNodesInserted(TreeModelEvent e) {
				events.add("inserted " + e.getTreePath().getPathCount() + e.getChildIndices()[0]);
			}

			public void treeNodesRemoved(TreeModelEvent e) {
				events.add("removed " + e.getTreePath().getPathCount() + e.getChildIndices()[0]);
			}

			public void treeStructureChanged(TreeModelEvent e) {
				events.add("structure " + e.getTreePath().getPathCount());
			}
		};
	}

	@Test
	void mirrorsTheHierarchySortsFiresEventsAndRenames() {
		HierarchyTreeModel model = new HierarchyTreeModel(tree);
		assertSame(view, model.getRoot());
		assertEquals(Arrays.asList(group), children(model, view));
		assertEquals(Arrays.asList(a, b), children(model, group));
		assertTrue(model.isLeaf(a));
		assertFalse(model.isLeaf(group));
		assertFalse(model.isLeaf(view));
		// This comparator puts b before a, the reverse of the default child order.
		model.setComparator(HierarchyTreeModel.nodeOrderComparator());
		assertEquals(Arrays.asList(b, a), children(model, group));
		model.setComparator(Collections.reverseOrder(HierarchyTreeModel.textComparator()));
		// Setting textComparator replaces the reversed comparator set just before it.
		model.setComparator(HierarchyTreeModel.textComparator());
		List byText = new ArrayList(Arrays.asList(a, b));
		byText.sort(Comparator.comparing(Object::toString));
		assertEquals(byText, children(model, group));
		model.setComparator(HierarchyTreeModel.groupFirstComparator(tree));
		model.addTreeModelListener(recorder());
		Node c = node("c");
		// With groupFirstComparator, the new top-level node c sorts after group.
		assertEquals(Arrays.asList(group, c), children(model, view));
		tree.setParent(new NodeContainer(c), a);
		assertFalse(model.isLeaf(a));
		assertEquals(Arrays.asList(c), children(model, a));
		int index = model.getIndexOfChild(group, a);
		view.removeNode(a);
		// Removing a lifts its child c into group alongside b.
		assertTrue(children(model, group).containsAll(Arrays.asList(b, c)) && model.getChildCount(group) == 2);
		tree.fold(group);
		assertFalse(model.isLeaf(group));
		// The trace: c inserted under the root at index 1, removed from there, inserted under a
		// (path length 3, index 0); then a is removed from group, group's structure changes, and
		// the fold changes group's row.
		assertEquals(Arrays.asList("inserted 11", "removed 11", "inserted 30", "removed 2" + index, "structure 2",
				"changed 1" + group), events.subList(0, 6));
		model.valueForPathChanged(new TreePath(new Object[] {view, group, b}), "renamed");
		// Editing a path's value renames the last node on that path in its owning view.
		assertEquals("renamed", ((Graph2DView) b.getOwner()).getNodeText(b));
		model.dispose();
	}

	@Test
	void renamingInTheViewChangesTheNodesRow() {
		HierarchyTreeModel model = new HierarchyTreeModel(tree);
		model.addTreeModelListener(recorder());
		view.setNodeText(b, "a longer text");
		// A text change in the view fires one changed event at path length 2 for b.
		assertEquals(Arrays.asList("changed 2" + b), events);
		model.dispose();
	}

	@Test
	void treeSelectionSelectsAndDeselectsNodesInTheirViews() {
		TreeView treeView = new TreeView(tree);
		Edge edge = view.createEdge(a, b);
		view.setSelected(edge, true);
		TreePath path = new TreePath(new Object[] {view, group, a});
		treeView.setSelectionPath(path);
		assertTrue(view.isNodeSelected(a));
		// Selecting a tree row selects that node and clears the edge selection in the view.
		assertFalse(view.getEdgeRealizer(edge).isSelected());
		treeView.setSelectionPath(new TreePath(new Object[] {view, group}));
		assertFalse(view.isNodeSelected(a));
		assertTrue(view.isNodeSelected(group));
		TreeSelectionHandler selection = (TreeSelectionHandler) treeView.getSelectionModel();
		treeView.dispose();
		// After dispose, the selection model no longer passes selections on to the view.
		selection.setSelectionPath(path);
		assertFalse(view.isNodeSelected(a));
	}

	@Test
	void treeSelectionFollowsTheViewsSelection() throws Exception {
		TreeView treeView = new TreeView(tree);
		view.setSelected(a, true);
		// The tree follows the view's selection later on the event thread, so the loop polls for
		// up to 100 rounds of 20 ms, flushing the queue after each sleep.
		for (int i = 0; i < 100 && treeView.getSelectionPath() == null; i++) {
			Thread.sleep(20);
			SwingUtilities.invokeAndWait(() -> { });
		}
		assertEquals(new TreePath(new Object[] {view, group, a}), treeView.getSelectionPath());
	}

	@Test
	void renamingInTheTreeStartsFromTheNodesLabel() {
		TreeView treeView = new TreeView(tree);
		treeView.startEditingAtPath(new TreePath(new Object[] {view, group}));
		// The editor starts from the node's label text, "group".
		assertEquals("group", treeView.getCellEditor().getCellEditorValue());
	}

	@Test
	void walksTheTreeGraph() {
		Node inner = node("inner");
		tree.setParent(new NodeContainer(inner), a);
		tree.fold(group);
		EdgeCursor walk = new EdgeCursor(tree, treeNode(inner));
		// One advance from inner's tree node reaches group.
		walk.advance();
		assertSame(group, walk.element);
		TreeCursor children = new TreeCursor(tree, treeNode(group));
		assertEquals(2, children.getChildCount());
		assertSame(a, children.getValue());
		// Siblings run a then b and wrap back to a; moveToPrevious steps back to b.
		children.moveToNextSibling();
		assertSame(b, children.getNode());
		children.moveToNextSibling();
		assertSame(a, children.getValue());
		children.moveToPrevious();
		assertSame(b, children.getValue());
	}
}
