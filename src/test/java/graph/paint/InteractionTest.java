/*
 * Tests mouse, focus and key handling on a GraphView showing a Graph2DView, by dispatching
 * synthetic mouse events straight to the view. Each test gets fresh fields: a 300 by 200 view
 * holding the 40 by 40 node a at 50,50. Each then installs the mode it exercises, such as an
 * InteractionDispatcher with handlers, a NodeCellEditor or a hover tracker. Other tests call hit
 * testing, highlight iteration, visibility filtering and drag-end listeners directly. Points such
 * as 250,150 serve as empty canvas.
 */
package graph.paint;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import graph.base.Edge;
import graph.base.Node;
import graph.base.NodeContainer;
import graph.base.NodeMap;
import graph.geom.MouseCoordinates;
import graph.paint.hierarchy.GraphTree;
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class InteractionTest {
	final Graph2DView graph = new Graph2DView();
	final GraphView view = new GraphView(graph);
	final Node a = graph.createSizedLabeledNode(50, 50, 40, 40, "A");

	InteractionTest() {
		// The size gives the view room for empty-canvas points such as 250,150.
		view.setSize(300, 200);
	}

	void send(int id, int x, int y, int clicks) {
		// Sends a left-button event with no modifiers and the given click count through the view's
		// own dispatch.
		view.dispatchEvent(new MouseEvent(view, id, 0, 0, x, y, clicks, false, MouseEvent.BUTTON1));
	}

	/** A handler over a box that takes presses. */
	static class BoxHandler implements InteractionHandler {
		final List events = new ArrayList();
		boolean engaged;
		boolean released;

		public void activate(Context context, InteractionDispatcher input, Element model) {
		}

		public boolean hitTest(double x, double y) {
			return x < 100 && y < 100;
		}

		public Cursor cursorFor(InputEvent e) {
			return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
		}

		public boolean forwardMove(InputEvent e) {
			return e.getType() == MouseEvent.MOUSE_PRESSED;
		}

		public void dispatchPress(InputEvent e) {
			events.add(Integer.valueOf(e.getType()));
		}

		public void release() {
			released = true;
		}

		public boolean isEngaged() {
			return engaged;
		}

		public void activate() {
			engaged = true;
		}

		public void setRouter(EventRouter router) {
		}
	}

	@Test
	void dispatcherShowsTheHandlersCursorGivesItTheGestureAndReleasesOnEmptyCanvas() {
		InteractionDispatcher dispatcher = new InteractionDispatcher();
		BoxHandler handler = new BoxHandler();
		dispatcher.addListener(handler);
		view.addViewMode(dispatcher);
		// A move over the box shows the handler's cursor but forwards nothing.
		send(MouseEvent.MOUSE_MOVED, 20, 20, 0);
		assertEquals(Cursor.HAND_CURSOR, view.getCursor().getType());
		assertTrue(handler.events.isEmpty());
		send(MouseEvent.MOUSE_PRESSED, 20, 20, 1);
		// Once the press has started the gesture, the drag is forwarded as well, even though
		// forwardMove answers false for it.
		send(MouseEvent.MOUSE_DRAGGED, 30, 30, 0);
		assertTrue(handler.engaged);
		assertEquals(List.of(MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_DRAGGED), handler.events);
		// A press on empty canvas, outside the box, releases the handler and restores the default
		// cursor.
		send(MouseEvent.MOUSE_PRESSED, 250, 150, 1);
		assertTrue(handler.released);
		assertEquals(Cursor.DEFAULT_CURSOR, view.getCursor().getType());
	}

	@Test
	void groupToolsSelectTheGroupAndResizeItByItsCornerDownToItsMinimum() {
		SimpleGroupRealizer group = new SimpleGroupRealizer(30, 30);
		group.setSize(80, 60);
		// The minimum is 30 by 30. An 80 by 60 group centred at 200,100 spans x 160 to 240 and y
		// 70 to 130, so 240,130 is its lower-right corner.
		group.setCenter(200, 100);
		Node g = graph.createNode(group);
		InteractionDispatcher dispatcher = new InteractionDispatcher();
		for (Object tool : group.getTools()) {
			dispatcher.addListener((InteractionHandler) tool);
		}
		view.addViewMode(dispatcher);
		send(MouseEvent.MOUSE_PRESSED, 200, 100, 1);
		assertTrue(graph.isNodeSelected(g));
		send(MouseEvent.MOUSE_MOVED, 240, 130, 0);
		assertEquals(Cursor.SE_RESIZE_CURSOR, view.getCursor().getType());
		send(MouseEvent.MOUSE_PRESSED, 240, 130, 1);
		send(MouseEvent.MOUSE_DRAGGED, 250, 140, 0);
		// Dragging the corner 10 to the right widens the group from 80 to 90.
		assertEquals(90, group.getWidth());
		send(MouseEvent.MOUSE_RELEASED, 250, 140, 1);
		send(MouseEvent.MOUSE_PRESSED, 250, 140, 1);
		// Dragging back by 80 and 60 would leave 10 by 10, so both sides stop at the 30 minimum.
		send(MouseEvent.MOUSE_DRAGGED, 170, 80, 0);
		assertEquals(30, group.getWidth());
		assertEquals(30, group.getHeight());
	}

	static List list(java.util.Iterator items) {
		List list = new ArrayList();
		items.forEachRemaining(list::add);
		return list;
	}

	@Test
	void highlightMatcherWalksSelectedNodesTheirEdgesAndWithParentsTheirChildren() {
		Node b = graph.createNodeAt(150, 50);
		Node c = graph.createNodeAt(150, 150);
		Object edge = graph.createEdge(a, b);
		graph.setSelected(b, true);
		// With b selected, forward iteration yields the edge between a and b before b itself.
		assertEquals(List.of(edge, b), list(new HighlightMatcher(new DefaultElementIterators(), false).iterateForward(graph, 3)));
		GraphTree tree = new GraphTree(graph);
		tree.setParent(new NodeContainer(c), (graph.base.Node) b);
		graph.setOverview(tree);
		// Without the flag, the children of the selected group b are left out. With it, reversed
		// order puts child c before b.
		assertFalse(list(new HighlightMatcher(new DefaultElementIterators(), false).iterateReversed(graph, 1)).contains(c));
		assertEquals(List.of(c, b), list(new HighlightMatcher(new DefaultElementIterators(), true).iterateReversed(graph, 1)));
		graph.getNodeRealizer(a).getLabel(0).setSelected(true);
		// A selected label makes its node count as well.
		assertTrue(list(new HighlightMatcher(new DefaultElementIterators(), false).iterateForward(graph, 1)).contains(a));
	}

	/**
	 * A NodeMap backed by the given Map, so tests can read what the editor commits.
	 */
	static NodeMap map(final Map values) {
		return new NodeMap() {
			public Object get(Object key) {
				return values.get(key);
			}

			public void set(Object key, Object value) {
				values.put(key, value);
			}
		};
	}

	@Test
	void doubleClickOpensTheEditorOverTheNodeAndAPressElsewhereCommits() {
		Map values = new HashMap();
		NodeCellEditor mode = new NodeCellEditor(new TextNodeEditor(), map(values));
		view.addViewMode(mode);
		send(MouseEvent.MOUSE_CLICKED, 50, 50, 2);
		// A double click at a's centre opens a text field that holds the label A and is as wide as
		// the node.
		assertTrue(mode.isCellEditing());
		JTextField field = (JTextField) view.getComponentLayer().getComponent(0);
		assertEquals("A", field.getText());
		assertEquals(40, field.getWidth());
		field.setText("B");
		send(MouseEvent.MOUSE_PRESSED, 60, 60, 1);
		// A press inside the node at 60,60 keeps the editor open. A press on empty canvas commits
		// B under node a and removes the field.
		assertTrue(mode.isCellEditing());
		send(MouseEvent.MOUSE_PRESSED, 250, 150, 1);
		assertFalse(mode.isCellEditing());
		assertEquals("B", values.get(a));
		assertEquals(0, view.getComponentLayer().getComponentCount());
	}

	/**
	 * Polls every 20 ms, up to 100 times (about two seconds), then reports the condition's final
	 * state.
	 */
	static boolean waitFor(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
		}
		return condition.getAsBoolean();
	}

	@Test
	void aPressAndTabGiveTheViewTheFocus() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "the focus needs a window");
		new ActionSet(view);
		JTextField other = new JTextField();
		JFrame frame = new JFrame();
		view.setPreferredSize(view.getSize());
		frame.add(other, BorderLayout.NORTH);
		frame.add(view);
		frame.pack();
		frame.setVisible(true);
		try {
			// The text field, added first, must hold the focus before the press.
			assertTrue(waitFor(other::isFocusOwner));
			send(MouseEvent.MOUSE_PRESSED, 250, 150, 1);
			assertTrue(waitFor(view::isFocusOwner), "a press");
			other.requestFocusInWindow();
			assertTrue(waitFor(other::isFocusOwner));
			// focusNextComponent does what Tab does, moving the focus on from the text field to
			// the view.
			KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent(other);
			assertTrue(waitFor(view::isFocusOwner), "Tab");
		} finally {
			frame.dispose();
		}
	}

	@Test
	void aPressInTheViewsCornerWhileEditingReachesTheViewAndCommits() {
		assumeFalse(GraphicsEnvironment.isHeadless(), "a window hands the press down");
		NodeCellEditor mode = new NodeCellEditor(new TextNodeEditor(), map(new HashMap()));
		view.addViewMode(mode);
		JFrame frame = new JFrame();
		view.setPreferredSize(view.getSize());
		frame.add(view);
		frame.pack();
		send(MouseEvent.MOUSE_CLICKED, 50, 50, 2);
		Point corner = SwingUtilities.convertPoint(view, 3, 3, frame);
		// The press goes to the frame at the point matching 3,3 inside the view, so the frame must
		// route it down to the view.
		frame.dispatchEvent(new MouseEvent(frame, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, corner.x, corner.y, 1, false, MouseEvent.BUTTON1));
		frame.dispose();
		assertFalse(mode.isCellEditing());
	}

	@Test
	void keysTypedIntoTheEditorDoNotReachTheViewsActions() {
		new ActionSet(view);
		view.addViewMode(new NodeCellEditor(new TextNodeEditor(), map(new HashMap())));
		send(MouseEvent.MOUSE_CLICKED, 50, 50, 2);
		JTextField field = (JTextField) view.getComponentLayer().getComponent(0);
		// Runs the key bindings for an f typed into the editor's field. The view's zoom must stay
		// at 1.
		SwingUtilities.processKeyBindings(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F, 'f'));
		assertEquals(1, view.getZoom());
	}

	@Test
	void refusedCommitCancelsTheEdit() {
		Map values = new HashMap();
		NodeCellEditor mode = new NodeCellEditor(new TextNodeEditor() {
			// The editor refuses to stop, so the outside press must cancel the edit and write
			// nothing.
			public boolean stopCellEditing() {
				return false;
			}
		}, map(values));
		view.addViewMode(mode);
		send(MouseEvent.MOUSE_CLICKED, 50, 50, 2);
		send(MouseEvent.MOUSE_PRESSED, 250, 150, 1);
		assertFalse(mode.isCellEditing());
		assertTrue(values.isEmpty());
	}

	@Test
	void hoverFiresAfterTheDelayWithTheLastPoint() throws Exception {
		final List points = new ArrayList();
		view.addViewMode(new HoverSupport(20) {
			protected void hover(MouseCoordinates point) {
				points.add(point);
			}
		}.createTracker());
		// At zoom 2 the last view point 20,30 maps to 10,15. The earlier move at 4,4 gets no hover
		// of its own, and just one hover fires after the delay.
		view.setZoom(2);
		send(MouseEvent.MOUSE_MOVED, 4, 4, 0);
		send(MouseEvent.MOUSE_MOVED, 20, 30, 0);
		for (int i = 0; i < 100 && points.isEmpty(); i++) {
			Thread.sleep(20);
		}
		assertEquals(1, points.size());
		assertEquals(10, ((MouseCoordinates) points.get(0)).x);
		assertEquals(15, ((MouseCoordinates) points.get(0)).y);
	}

	@Test
	void hitTestFindsNodesEdgesAndLabelsRedirectsLabelsAndSkipsHiddenNodes() {
		Node b = graph.createSizedLabeledNode(150, 50, 40, 40, "");
		graph.createEdge(a, b);
		HitTestController hits = new HitTestController(view);
		// Adding 0x01 to the 0x10 mask makes the same point on a's label report node a instead of
		// the label.
		assertTrue(hits.hitTest(50, 52, 0x10, true).isLabelHit());
		HitResult redirected = hits.hitTest(50, 52, 0x11, true);
		assertFalse(redirected.isLabelHit());
		assertSame(a, redirected.getHitNode());
		// Gives a's label a hit region. The point 50,40 must hit that region, and under mask 0x11
		// it must still report node a.
		graph.getNodeRealizer(a).getLabel(0).setModelAndValue(new RegionLabelModel(), new HitRegion(new Rectangle2D.Double(0, 0, 40, 20), true));
		assertNotNull(hits.hitTest(50, 40, 0x50, true).getRegion());
		assertSame(a, hits.hitTest(50, 40, 0x11, true).getHitNode());
		// The edge runs between a at x 50 and b at x 150 along y 50, so 100,50 lies on it and
		// 100,80 does not.
		assertTrue(hits.hitTest(100, 50, 3, true).getHitEdge() instanceof Edge);
		assertNull(hits.hitTest(100, 80, 3, true).getHitEdge());
		graph.getNodeRealizer(a).setVisible(false);
		assertNull(hits.hitTest(50, 50, 1, true).getHitNode());
		// This client property makes hidden nodes hittable again.
		view.putClientProperty("Graph2DView.hitTestInvisibleElements", Boolean.TRUE);
		assertSame(a, hits.hitTest(50, 50, 1, true).getHitNode());
	}

	@Test
	void hitTestSkipsHiddenEdgesAndTheirLabels() {
		EdgeRealizer edge = graph.getEdgeRealizer(graph.createEdge(a, graph.createSizedLabeledNode(150, 50, 40, 40, "")));
		edge.setLabelText("e");
		edge.setVisible(false);
		assertNull(new HitTestController(view).hitTest(100, 50, 3, true).getHitEdge());
		// The filter rejects a hidden edge's label as well.
		assertFalse(new VisibilityFilter(graph, 0, 0, 0, 1).test(edge.getLabel(0)));
	}

	@Test
	void dragEndClearsOnlyItsOwnItem() {
		DragHandler drag = new DragHandler();
		Element node = graph.getNodeRealizer(a);
		DragHandler.setDragged(drag, node);
		new NodeDragEndListener(drag, new EdgeRealizer()).dragDropEnd(null);
		// A drag-end listener clears the dragged item only if it holds that same item. The one
		// given a different realizer leaves node dragged, and the one given node clears it.
		assertSame(node, DragHandler.getDragged(drag));
		new EdgeDragEndListener(drag, node).dragDropEnd(null);
		assertNull(DragHandler.getDragged(drag));
	}
}
