package graph.paint;

import static org.junit.jupiter.api.Assertions.*;

import graph.base.ConnectorEnd;
import graph.base.Graph;
import graph.base.Node2;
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
	private final Node2 a = graph.createNode(), b = graph.createNode(), c = graph.createNode(), group = graph.createNode();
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
		assertEquals(Arrays.asList(c, group), tree.getChildren(null));
		Node2 inner = graph.createNode();
		tree.setParent(new NodeContainer(inner), a);
		assertEquals(2, tree.getNestingDepth(inner));
		final List walk = new ArrayList();
		tree.traverse(null, new GraphTree.Visitor() {
			public void visit(Node2 node) {
				walk.add(node);
			}
		});
		assertEquals(Arrays.asList(c, group, a, inner, b), walk);
		graph.removeNode(a);
		assertSame(group, tree.parentOf(inner));
		assertEquals(Arrays.asList(6, 6, 0, 6, 1), types);
	}

	@Test
	void foldsAGroupIntoAFolderAndBack() {
		ConnectorEnd ab = graph.createEdge(a, b), ca = graph.createEdge(c, a);
		types.clear();
		Graph inner = tree.fold(group);
		assertTrue(tree.isExpanded(group) && !tree.isGroupNode(group));
		assertSame(inner, tree.getGraph(group));
		assertSame(group, tree.getNodeFor(inner));
		assertSame(tree, GraphTree.forGraph(inner));
		assertTrue(inner.nodeCount() == 2 && inner.containsNode(a) && inner.containsNode(b));
		assertSame(inner, ab.getGraph());
		assertSame(group, ca.target());
		assertSame(group, tree.parentOf(a));
		assertEquals(Arrays.asList(4, 11, 3, 5), types);
		tree.unfold(group);
		assertTrue(tree.isGroupNode(group) && !tree.isExpanded(group));
		assertTrue(graph.nodeCount() == 4 && graph.containsNode(a));
		assertSame(graph, ab.getGraph());
		assertSame(a, ca.target());
		assertNull(GraphTree.forGraph(inner));
	}
}
