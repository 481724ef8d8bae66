package graph.paint;

import static org.junit.jupiter.api.Assertions.*;

import graph.base.Edge;
import graph.base.EdgeCursor;
import graph.base.ItemCursor;
import graph.base.Node;
import graph.base.NodeContainer;
import graph.base.NodeCursor;
import graph.geom.PointD;
import graph.shape.ArrowShape;
import graph.shape.Placement;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class Graph2DViewTest {
	private static List order(ItemCursor c) {
		final List items = new ArrayList();
		for (c.toFirst(); c.ok(); c.next()) {
			items.add(c.current());
		}
		return items;
	}

	private static Node box(Graph2DView v, double x, double y) {
		return v.createSizedLabeledNode(x + 5, y + 5, 10, 10, "");
	}

	private static Bend bend(EdgeRealizer er, double x, double y) {
		final Bend b = new Bend(er, x, y);
		er.insertBend(b, null, 0);
		return b;
	}

	@Test
	void createsNodesAndEdgesFromPrototypesAndReplacesRealizers() {
		final Graph2DView v = new Graph2DView();
		final List events = new ArrayList();
		v.addGraphListener((GraphEventListener) events::add);
		v.getNodeRealizerPrototype().setSize(40, 20);
		final Node a = v.createNodeAt(100, 50);
		final Node b = v.createLabeledNodeAt(0, 0, "b");
		final Node c = v.createSizedLabeledNode(10, 10, 6, 4, "c");
		v.getNodeRealizerPrototype().setSize(1, 1);
		assertEquals(Arrays.asList(80.0, 40.0, 40.0), Arrays.asList(v.getNodeX(a), v.getNodeY(a), v.getNodeWidth(a)));
		assertEquals(Arrays.asList(7.0, 8.0, "b", "c"), Arrays.asList(v.getNodeX(c), v.getNodeY(c), v.getNodeText(b), v.getNodeText(c)));
		final Edge e = v.createDefaultEdge(a, b);
		assertNotSame(v.getEdgeRealizerPrototype(), v.getEdgeRealizer(e));
		assertEquals(1.0, v.getNodeWidth(v.createNode()));
		assertNotNull(v.getEdgeRealizer(v.createEdge(a, c)));
		v.setEdgeText(e, "e");
		assertEquals("e", v.getEdgeText(e));
		v.setNodeText(a, "a");
		final GraphEvent text = (GraphEvent) events.get(0);
		assertEquals(Arrays.asList("text", "", "a"), Arrays.asList(text.getPropertyName(), text.getOldValue(), text.getNewValue()));
		assertSame(v.getNodeRealizer(a).getLabel(0), text.getSource());
		assertSame(a, v.getNodeOfLabel(v.getNodeLabels(a)[0]));
		final Element old = v.getNodeRealizer(a);
		final Element replacement = new DefaultNodeRealizer();
		v.setNodeRealizer(a, replacement);
		assertSame(a, replacement.getNode());
		final GraphEvent swap = (GraphEvent) events.get(1);
		assertEquals(Arrays.asList("realizer", a, old, replacement), Arrays.asList(swap.getPropertyName(), swap.getSource(), swap.getOldValue(), swap.getNewValue()));
	}

	@Test
	void copiesTheWholeGraphOrANodeSubsetWithItsOwnPrototypes() {
		final Graph2DView v = new Graph2DView();
		final Node a = v.createLabeledNodeAt(10, 10, "a"), b = v.createNodeAt(50, 10), c = v.createNodeAt(90, 10);
		v.createDefaultEdge(a, b);
		v.createDefaultEdge(b, c);
		final Graph2DView whole = (Graph2DView) v.createCopy();
		assertEquals(Arrays.asList(3, 2), Arrays.asList(whole.nodeCount(), whole.edgeCount()));
		assertEquals("a", whole.getNodeText(whole.nodes().node()));
		assertNotSame(v.getNodeRealizerPrototype(), whole.getNodeRealizerPrototype());
		assertNotSame(v.getEdgeRealizerPrototype(), whole.getEdgeRealizerPrototype());
		final NodeContainer subset = new NodeContainer(a);
		subset.add(b);
		final Graph2DView part = new Graph2DView(v, subset.nodes());
		assertEquals(Arrays.asList(2, 1), Arrays.asList(part.nodeCount(), part.edgeCount()));
		assertNotSame(v.getNodeRealizer(a), part.getNodeRealizer(part.nodes().node()));
	}

	@Test
	void aCopiedEdgeLabelKeepsItsPlacement() {
		final Graph2DView v = new Graph2DView();
		final Edge e = v.createDefaultEdge(v.createNodeAt(0, 0), v.createNodeAt(200, 0));
		v.setEdgeText(e, "e");
		v.getEdgeRealizer(e).getLabel(0).setParameter(new PointD(100, 20));
		final Graph2DView copy = (Graph2DView) v.createCopy();
		final Placement p = copy.getEdgeRealizer(copy.edges().edge()).getLabel(0).getPlacement();
		assertEquals(Arrays.asList(100.0, 20.0), Arrays.asList(p.getX(), p.getY()));
	}

	@Test
	void aCopiedNodeKeepsWhereItsPortsLie() {
		final Graph2DView v = new Graph2DView();
		final Element n = v.getNodeRealizer(v.createNodeAt(150, 0));
		final NodePort port = new NodePort(n);
		port.set(port.getPosition().getPolicy().createOffsetFor(n, new PointD(170, 6)));
		final PointD p = NodePort.getLocation(n.copy().getPort(0));
		assertEquals(Arrays.asList(170.0, 6.0), Arrays.asList(p.getX(), p.getY()));
	}

	@Test
	void aCopiedNodeLabelKeepsItsModelValueAndConfiguration() {
		final Element n = new DefaultNodeRealizer();
		n.addLabel(new Key("free", Key.MODEL_FREE));
		n.addLabel(new Key("side", Key.MODEL_SIDES));
		Key.getFactory().configure(n.getLabel(0), "CroppingLabel");
		final Element copy = n.copy();
		assertSame(n.getLabel(0).getConfiguration(), copy.getLabel(0).getConfiguration());
		copy.getLabel(1).setPos(Key.POS_WEST);
		assertEquals(Arrays.asList(Key.MODEL_FREE, Key.POS_WEST), Arrays.asList(copy.getLabel(0).getModelType(), copy.getLabel(1).computePosition()));
	}

	@Test
	void reconnectDropsThePortLeftBehind() {
		final Graph2DView v = new Graph2DView();
		final Node a = v.createDefaultNode(), b = v.createDefaultNode(), c = v.createDefaultNode();
		final Edge e = v.createDefaultEdge(a, b);
		final EdgeRealizer er = v.getEdgeRealizer(e);
		final NodePort onA = new NodePort(v.getNodeRealizer(a));
		NodePort.setSourcePort(onA, er);
		NodePort.setTargetPort(new NodePort(v.getNodeRealizer(b)), er);
		v.reconnectEdgeEnds(e, a, c);
		assertSame(onA, NodePort.getSourcePort(er));
		assertNull(NodePort.getTargetPort(er));
	}

	@Test
	void applyFlagsKeepsExactlyWhatEachFlagNames() {
		for (final int flags : new int[] {0, 2 | 4 | 16 | 32}) {
			final Graph2DView v = new Graph2DView();
			final Node a = v.createNodeAt(0, 0), b = v.createNodeAt(100, 0);
			final Edge e = v.createDefaultEdge(a, b);
			final EdgeRealizer er = v.getEdgeRealizer(e);
			final Bend b1 = bend(er, 30, 30), b2 = bend(er, 60, 30);
			final ArrowShape arrow = new ArrowShape();
			er.setTargetArrow(arrow);
			final EndPoint end = new EndPoint(5, 0);
			er.setSourcePoint(end);
			final NodePort port = new NodePort(v.getNodeRealizer(a));
			NodePort.setSourcePort(port, er);
			v.setEdgeText(e, "label");
			er.getLabel(0).setParameter(new PointD(10, 10));
			final Placement before = er.getLabel(0).getPlacement();
			v.applyFlags(e, flags);
			final boolean all = flags != 0;
			assertEquals(all ? Arrays.asList(b1, b2) : Arrays.asList(), order(er.bends()));
			assertEquals(all ? port : null, NodePort.getSourcePort(er));
			assertEquals(all ? 5.0 : 0.0, er.getSourcePoint().getX());
			assertEquals(all ? 15.0 : 10.0, er.getLabel(0).getPlacement().getX());
			assertEquals(before.getY(), er.getLabel(0).getPlacement().getY());
			if (all) {
				assertSame(arrow, er.getTargetArrow());
				assertSame(end, er.getSourcePoint());
			}
		}
	}

	@Test
	void boundingBoxTypesAndMoveToMoveNodesAndBendsTogether() {
		final Graph2DView v = new Graph2DView();
		assertEquals(new Rectangle(0, 0, -1, -1), v.getBoundingBox());
		final Node a = box(v, 10, 20), b = box(v, 50, 40);
		final Bend bend = bend(v.getEdgeRealizer(v.createDefaultEdge(a, b)), 100, 0);
		assertEquals(new Rectangle(10, 0, 90, 50), v.getBoundingBox());
		v.setAllOfType((byte) 1);
		v.getNodeRealizer(b).setType((byte) 2);
		assertEquals(new Rectangle(50, 40, 10, 10), v.getBoundingBoxOfType((byte) 2));
		assertEquals(new Rectangle(0, 0, -1, -1), v.getBoundingBoxOfType((byte) 0));
		assertEquals(new Rectangle(0, 0, 90, 50), v.moveTo(0, 0));
		assertEquals(Arrays.asList(0.0, 20.0, 90.0, 0.0), Arrays.asList(v.getNodeX(a), v.getNodeY(a), bend.getX(), bend.getY()));
	}

	@Test
	void selectionQueriesFollowTheSelectionAndEventsReachListeners() {
		final Graph2DView v = new Graph2DView();
		final List events = new ArrayList();
		v.addGraphSelectionListener(events::add);
		final Node a = box(v, 0, 0), b = box(v, 100, 0);
		final Edge e = v.createDefaultEdge(a, b);
		final Bend bend = bend(v.getEdgeRealizer(e), 50, 50);
		v.setNodeText(a, "a");
		v.setEdgeText(e, "e");
		final Label nodeLabel = v.getNodeRealizer(a).getLabel(0), edgeLabel = v.getEdgeRealizer(e).getLabel(0);
		final NodePort port = new NodePort(v.getNodeRealizer(b));
		assertTrue(v.isRemovable());
		v.setSelected(a, true);
		v.setSelected(e, true);
		v.setBendSelected(bend, true);
		v.setLabelSelected(nodeLabel, true);
		v.setLabelSelected(edgeLabel, true);
		v.setPortSelected(port, true);
		final GraphEvent2 first = (GraphEvent2) events.get(0);
		assertTrue(first.isNodeEvent() && first.isSelectionEvent() && !first.isEdgeEvent());
		assertSame(v, first.getSourceView());
		assertTrue(((GraphEvent2) events.get(1)).isEdgeEvent());
		assertEquals(Arrays.asList(a, e, bend, nodeLabel, edgeLabel, port), events.stream().map(x -> ((GraphEvent2) x).getPayload()).toList());
		assertEquals(Arrays.asList(a), order(v.getSelectedNodes()));
		assertEquals(Arrays.asList(e), order(v.getSelectedEdges()));
		assertSame(e, v.getSelectedEdge());
		assertEquals(Arrays.asList(bend), order(v.getSelectedBends()));
		assertEquals(Arrays.asList(edgeLabel, nodeLabel), order(v.getSelectedPorts()));
		assertFalse(v.hasSingleSelection() || v.isRemovable());
		v.unselectAll();
		assertTrue(v.isRemovable());
		assertNull(v.getSelectedEdge());
		v.updateBounds(new Rectangle(-1, -1, 60, 60));
		assertEquals(Arrays.asList(a), order(v.getSelectedNodes()));
		assertEquals(Arrays.asList(bend), order(v.getSelectedBends()));
	}

	@Test
	void removeInvalidItemsBacksUpRealizersThenDeletesTheSelection() {
		final Graph2DView v = new Graph2DView();
		final Node a = v.createDefaultNode(), b = v.createDefaultNode(), c = v.createLabeledNodeAt(0, 0, "c"), d = v.createDefaultNode();
		final Edge ab = v.createDefaultEdge(a, b), bc = v.createDefaultEdge(b, c);
		final Bend b1 = bend(v.getEdgeRealizer(ab), 1, 1), b2 = bend(v.getEdgeRealizer(ab), 2, 2);
		final List backups = new ArrayList();
		v.setBackupManager(new RealizerBackup() {
			public void backupRealizers(Graph2DView view, EdgeCursor edges) {
				backups.add(edges.edge() + " bends " + view.getEdgeRealizer(edges.edge()).bendCount());
			}

			public void backupRealizers(Graph2DView view, NodeCursor nodes) {
				backups.add(nodes.node() + " labels " + view.getNodeRealizer(nodes.node()).labelCount());
			}
		});
		v.setBendSelected(b1, true);
		v.setSelected(bc, true);
		v.setLabelSelected(v.getNodeRealizer(c).getLabel(0), true);
		v.setSelected(d, true);
		v.removeInvalidItems();
		assertEquals(Arrays.asList(ab + " bends 2", c + " labels 1"), backups);
		assertEquals(Arrays.asList(a, b, c), order(v.nodes()));
		assertEquals(Arrays.asList(ab), order(v.edges()));
		assertEquals(Arrays.asList(b2), order(v.getEdgeRealizer(ab).bends()));
		assertEquals(0, v.getNodeRealizer(c).labelCount());
	}

	@Test
	void copyActionCopiesTheSelectionAndSetsThePasteLocation() {
		final Graph2DView v = new Graph2DView();
		final Node a = box(v, 10, 20), b = box(v, 50, 40);
		final Node c = box(v, 200, 200);
		v.createDefaultEdge(a, b);
		final CopyOwner owner = new CopyOwner(v);
		final CopyAction action = new CopyAction(owner);
		assertFalse(action.isEnabled());
		v.setSelected(v.nodes(), true);
		v.setSelected(c, false);
		assertTrue(action.isEnabled());
		action.actionPerformed(null);
		assertEquals(new Point2D.Double(10, 20), owner.getPasteAction().getValue("PASTE_LOCATION"));
		owner.getPasteAction().putValue("PASTE_LOCATION", new Point2D.Double(0, 300));
		owner.getPasteAction().actionPerformed(null);
		final List nodes = order(v.nodes());
		assertEquals(Arrays.asList(5, 2, 0.0, 300.0, 40.0, 320.0), Arrays.asList(nodes.size(), v.edgeCount(),
				v.getNodeX((Node) nodes.get(3)), v.getNodeY((Node) nodes.get(3)), v.getNodeX((Node) nodes.get(4)), v.getNodeY((Node) nodes.get(4))));
		v.unselectAll();
		assertFalse(action.isEnabled());
	}

	@Test
	void nodeLabelsStandWhereTheirModelPutsThem() {
		final Graph2DView v = new Graph2DView();
		final Node a = box(v, 0, 0);
		v.createDefaultEdge(a, box(v, 100, 0));
		v.setNodeText(a, "a");
		final Key k = v.getNodeRealizer(a).getLabel(0);
		k.setPosition(Key.MODEL_8_POS);
		k.setPos(Key.POS_SOUTH_EAST);
		assertEquals(Key.POS_SOUTH_EAST, k.computePosition());
		k.updateBounds();
		assertEquals(Arrays.asList(14.0, 14.0), Arrays.asList(k.getBoundingBox().getX(), k.getBoundingBox().getY()));
		k.setPosition(Key.MODEL_FREE);
		k.updateBounds();
		assertEquals(Arrays.asList(14.0, 14.0), Arrays.asList(k.getBoundingBox().getX(), k.getBoundingBox().getY()));
		k.setPosition(Key.MODEL_EDGE_OPPOSITE);
		k.updateBounds();
		assertTrue(k.getBoundingBox().getX() + k.getBoundingBox().getWidth() < 0);
	}
}
