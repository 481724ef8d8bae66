/*
 * Tests the keyboard actions that ActionSet registers on a GraphView, and the Overview component
 * that shows a view in small. The press helper finds the action bound to a key with no modifiers
 * in the focused input map and calls it directly, with no event dispatch. Further tests cover
 * deletion flags and sticky deletion, edge routing, scrolling and zoom keys, forwarding to another
 * view, the overview's keys, painting and repaints, the delayed selection updater, and restoring a
 * kept edge selection.
 */
package graph.paint;

import static org.junit.jupiter.api.Assertions.*;

import app.render.box.Container;
import app.render.box.Finder;
import app.render.box.Group;
import graph.base.Edge;
import graph.base.Node;
import graph.base.EdgeCursor;
import graph.base.NodeContainer;
import graph.base.NodeCursor;
import graph.paint.hierarchy.GraphTree;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class ActionsTest {
	private static void press(GraphView view, int key) {
		Object name = view.getInputMap(JComponent.WHEN_FOCUSED).get(KeyStroke.getKeyStroke(key, 0));
		view.getActionMap().get(name).actionPerformed(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, null));
	}

	private static void key(Overview overview, int code) {
		// Calls the overview's first key listener with a key-pressed event and no modifiers.
		overview.getKeyListeners()[0].keyPressed(new KeyEvent(overview, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	private static GraphView sized(Graph2DView graph) {
		final GraphView view = new GraphView(graph);
		// 200 by 100 pixels; the scroll and fit expectations below are worked from this size.
		view.setSize(200, 100);
		return view;
	}

	@Test
	void deleteKeyRemovesTheSelectionInOneBatch() {
		final Graph2DView graph = new Graph2DView();
		final Node a = graph.createNodeAt(0, 0);
		final Node b = graph.createNodeAt(100, 0);
		final Node c = graph.createNodeAt(100, 100);
		final Edge ab = graph.createEdge(a, b);
		final Edge bc = graph.createEdge(b, c);
		final Bend kept = new Bend(graph.getEdgeRealizer(bc), 100, 40);
		final Bend gone = new Bend(graph.getEdgeRealizer(bc), 100, 60);
		graph.getEdgeRealizer(bc).insertBend(kept, null, 0);
		// Both bends go to index 0, and only gone is selected, so kept must end up as the one bend
		// left.
		graph.getEdgeRealizer(bc).insertBend(gone, null, 0);
		gone.setSelected(true);
		new NodePort(graph.getNodeRealizer(b)).setSelected(true);
		final Container table = new Container();
		final Node t = graph.createNode(table);
		final Group row = table.getBundle().getGroup(0);
		final Group other = new Group(table.getBundle(), "r2");
		// A selected subgroup inside row; it must be deleted while row stays.
		new Group(row, "r1.1").setSelected(true);
		final Key linked = new Key("row label");
		// Tied to the group "r2"; deleting that group must also remove this label.
		linked.setModelAndValue(new Finder(), "r2");
		table.addLabel(linked);
		other.setSelected(true);
		graph.setSelected(a, true);
		final int[] batches = new int[1];
		// Counts events whose type code is 12; the whole delete must produce exactly one.
		graph.addGraphListener((F.base.GraphListener) e -> batches[0] += e.getType() == 12 ? 1 : 0);
		final GraphView view = new GraphView(graph);
		new ActionSet(view);
		((SelectionAction) view.getActionMap().get(ActionSet.NAME)).setFlags(SelectionAction.ALL_FLAGS);
		press(view, KeyEvent.VK_DELETE);
		assertFalse(graph.containsNode(a));
		assertFalse(graph.containsEdge(ab));
		// t was not selected and stays, even though parts of its table were selected.
		assertTrue(graph.containsNode(t));
		assertEquals(1, graph.getEdgeRealizer(bc).bendCount());
		assertSame(kept, graph.getEdgeRealizer(bc).getBend(0));
		assertEquals(1, table.getBundle().groupCount());
		assertEquals(0, row.groupCount());
		assertEquals(0, table.labelCount());
		assertEquals(1, table.getBundle().handlerCount());
		assertEquals(0, graph.getNodeRealizer(b).portCount());
		assertEquals(1, batches[0]);
	}

	@Test
	void flagsLimitWhatIsDeleted() {
		final Graph2DView graph = new Graph2DView();
		final Node a = graph.createNodeAt(0, 0);
		final Edge e = graph.createEdge(a, graph.createNodeAt(50, 0));
		graph.setSelected(a, true);
		graph.setSelected(e, true);
		final SelectionAction action = new SelectionAction();
		// Only edges: the selected node must survive while the selected edge goes.
		action.setFlags(SelectionAction.FLAG_EDGE);
		action.perform(new GraphView(graph));
		assertTrue(graph.containsNode(a));
		assertFalse(graph.containsEdge(e));
	}

	@Test
	void stickyDeletionBacksUpTheParentGroupOnceInHierarchyOrder() {
		final Graph2DView graph = new Graph2DView();
		final Node group = (Node) graph.createNodeAt(0, 0);
		final NodeContainer children = new NodeContainer();
		children.add(graph.createNodeAt(10, 0));
		children.add(graph.createNodeAt(20, 0));
		final GraphTree tree = new GraphTree(graph);
		tree.setParent(children, group);
		graph.setOverview(tree);
		graph.setSelected(children.cursor(), true);
		final List backups = new ArrayList();
		graph.setBackupManager(new RealizerBackup() {
			public void backupRealizers(Graph2DView view, EdgeCursor edges) {
			}

			// Records the first node of each cursor it gets, so two calls for the two children
			// would show up as two entries.
			public void backupRealizers(Graph2DView view, NodeCursor nodes) {
				backups.add(nodes.node());
			}
		});
		final SelectionAction action = new SelectionAction();
		action.setSticky(true);
		action.perform(new GraphView(graph));
		// One backup of the parent group, not one per child, and both children are removed,
		// leaving one node.
		assertEquals(Arrays.asList(group), backups);
		assertEquals(1, graph.nodeCount());
	}

	@Test
	void routeKeyRoutesTheSelectedEdgesOfTheView() {
		final Graph2DView graph = new Graph2DView();
		final Edge routed = graph.createEdge(graph.createNodeAt(0, 0), graph.createNodeAt(100, 50));
		final Edge plain = graph.createEdge(graph.createNodeAt(0, 50), graph.createNodeAt(100, 100));
		graph.setSelected(routed, true);
		final GraphView view = new GraphView(graph);
		new ActionSet(view);
		press(view, KeyEvent.VK_R);
		// Only the selected edge gains a bend.
		assertEquals(1, graph.getEdgeRealizer(routed).bendCount());
		assertEquals(0, graph.getEdgeRealizer(plain).bendCount());
		// No edge-mode data provider may be left on the graph after routing.
		assertNull(graph.getDataProvider(ActionHelper.EDGE_MODE_KEY));
	}

	@Test
	void keysScrollFitAndResetTheZoomOfTheView() {
		final Graph2DView graph = new Graph2DView();
		graph.createSizedLabeledNode(0, 0, 400, 100, "wide");
		final GraphView view = sized(graph);
		new ActionSet(view);
		press(view, KeyEvent.VK_RIGHT);
		// The right arrow scrolls 20 units along x.
		assertEquals(new Point2D.Double(20, 0), view.getViewPoint());
		press(view, KeyEvent.VK_PAGE_DOWN);
		// Page down scrolls by the view's full height of 100.
		assertEquals(new Point2D.Double(20, 100), view.getViewPoint());
		press(view, KeyEvent.VK_F);
		// Fit: a node 400 wide in a 200-pixel view needs zoom 0.5; its height of 100 would allow
		// 1, so the smaller value wins, centred on the node.
		assertEquals(0.5, view.getZoom());
		assertEquals(new Point2D.Double(0, 0), view.getCenter());
		press(view, KeyEvent.VK_1);
		// Resetting to zoom 1 keeps the centre.
		assertEquals(1, view.getZoom());
		assertEquals(new Point2D.Double(0, 0), view.getCenter());
		final int[] repaints = new int[1];
		final GraphView other = new GraphView(graph) {
			public void updateView() {
				repaints[0]++;
			}
		};
		// The event's source is the other view, and that view must update once.
		new ActionForwarder(new ActionSet(view)).actionPerformed(new ActionEvent(other, 0, null));
		assertEquals(1, repaints[0]);
	}

	@Test
	void overviewKeysPanAndZoomOnlyWhenAllowed() {
		final GraphView view = sized(new Graph2DView());
		final Overview overview = new Overview(view);
		key(overview, KeyEvent.VK_ADD);
		// Ignored while the AllowKeyboardNavigation client property is unset.
		assertEquals(1, view.getZoom());
		overview.putClientProperty("Overview.AllowKeyboardNavigation", Boolean.TRUE);
		key(overview, KeyEvent.VK_ADD);
		assertEquals(1.25, view.getZoom());
		key(overview, KeyEvent.VK_DOWN);
		// At zoom 1.25 the down key moves the view point 40 units along y.
		assertEquals(new Point2D.Double(0, 40), view.getViewPoint());
	}

	@Test
	void overviewFramesTheVisibleAreaBesideTheGraph() {
		final GraphView view = sized(new Graph2DView());
		view.getGraph().createNodeAt(0, 0);
		view.setViewPoint(300, 0);
		final Overview overview = new Overview(view);
		overview.setSize(103, 24);
		// A new ARGB image is fully transparent, so any pixel the overview paints is non-zero.
		final BufferedImage image = new BufferedImage(103, 24, BufferedImage.TYPE_INT_ARGB);
		overview.paint(image.createGraphics());
		int longestColumn = 0;
		// Counts the painted pixels in each column across the middle of the overview; a column
		// with more than 15 of the 24 is the vertical side of the frame drawn around the visible
		// area.
		for (int x = 40; x < 90; x++) {
			int painted = 0;
			for (int y = 0; y < 24; y++) {
				painted += image.getRGB(x, y) != 0 ? 1 : 0;
			}
			longestColumn = Math.max(longestColumn, painted);
		}
		assertTrue(longestColumn > 15, "the frame's left side");
	}

	@Test
	void overviewRepaintsWhenTheViewScrollsOrZoomsOrTheGraphChanges() {
		final GraphView view = sized(new Graph2DView());
		final Overview overview = new Overview(view);
		final int[] repaints = {0};
		// Replaces the shared Swing repaint manager to count dirty regions for the overview only;
		// the finally block resets it so later code gets the default manager.
		RepaintManager.setCurrentManager(new RepaintManager() {
			public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
				repaints[0] += c == overview ? 1 : 0;
			}
		});
		try {
			view.setViewPoint(5, 5);
			view.setZoom(2);
			view.getGraph().createNodeAt(0, 0);
		} finally {
			RepaintManager.setCurrentManager(null);
		}
		// One repaint each for the scroll, the zoom and the new node.
		assertEquals(3, repaints[0]);
	}

	@Test
	void selectionTargetFollowsTheViewAfterTheDelay() throws Exception {
		final Graph2DView graph = new Graph2DView();
		final Node a = graph.createNodeAt(0, 0);
		final Node b = graph.createNodeAt(50, 0);
		final SelectionTarget all = new SelectionTarget(1, false);
		final SelectionTarget single = new SelectionTarget(1, true);
		// Both updaters watch the same graph and forward its selection to their targets after a
		// delay of 10.
		new SelectionUpdater(graph, all, 10);
		new SelectionUpdater(graph, single, 10);
		graph.setSelected(a, true);
		graph.setSelected(b, true);
		graph.removeNode(b);
		// Polls up to 100 times, 50 ms apart; the empty invokeAndWait runs whatever updates are
		// queued on the event thread first.
		for (int i = 0; i < 100 && all.getNodes().isEmpty(); i++) {
			Thread.sleep(50);
			SwingUtilities.invokeAndWait(() -> { });
		}
		assertEquals(1, all.getNodes().size());
		// b was removed, so only a is left in the full target.
		assertSame(a, all.getNodes().get(0));
		// The target built with true must stay empty.
		assertEquals(0, single.getNodes().size());
	}

	@Test
	void stateSupportGivesBackTheKeptEdgeSelection() {
		final Graph2DView graph = new Graph2DView();
		final EdgeRealizer r = graph.getEdgeRealizer(graph.createEdge(graph.createNodeAt(0, 0), graph.createNodeAt(9, 9)));
		r.setSelected(true);
		final RealizerStateSupport support = new RealizerStateSupport();
		support.keep(r);
		r.setSelected(false);
		// Brings back the selected state that keep recorded, undoing the change made after it.
		support.restore();
		assertTrue(r.isSelected());
	}
}
