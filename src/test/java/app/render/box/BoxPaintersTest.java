/*
 * Tests box painting, table-row painting and several layout helpers, using nodes of one shared
 * view. The paint helper renders a box into a transparent 50 by 50 image with a painter whose
 * margin is fixed and whose border style is built with true. The assertions then read single
 * pixels to tell the filled body, the outline and the inset ring apart. The other tests cover row
 * geometry and selected-row style lookup through view data providers, ordering nodes by position,
 * ordering handlers by size, id numbering, and how a child reference opens and closes its group's
 * box.
 */
package app.render.box;

import static org.junit.jupiter.api.Assertions.*;

import graph.base.Node;
import graph.base.NodeContainer;
import graph.geom.Insets2;
import graph.paint.Element;
import graph.paint.Graph2DView;
import graph.paint.hierarchy.GraphTree;
import graph.paint.hierarchy.NodeBoundary;
import graph.paint.hierarchy.NodeBounds;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class BoxPaintersTest {
	private final Graph2DView view = new Graph2DView();

	/**
	 * Takes a top-left corner and a size and passes the center the view's factory expects, with an
	 * empty label.
	 */
	private Node node(double x, double y, double w, double h) {
		return (Node) view.createSizedLabeledNode(x + w / 2, y + h / 2, w, h, "");
	}

	private static NodeBounds insets(double inset) {
		NodeBoundary bounds = new NodeBoundary();
		bounds.setInsets(new Insets2(inset, inset, inset, inset));
		return bounds;
	}

	/**
	 * Pixels the painter does not touch stay 0, the fully transparent value an ARGB image starts
	 * with.
	 */
	private static BufferedImage paint(final boolean outlined, final double margin, BoxElement box) {
		BoxPainter painter = new BoxPainter(outlined) {
			Insets2 getMargin(Element item) {
				return new Insets2(margin, margin, margin, margin);
			}

			BorderStyle getBorderStyle(Element item) {
				return new BorderStyleImpl(true);
			}
		};
		BufferedImage image = new BufferedImage(50, 50, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		painter.paint(box, g);
		g.dispose();
		return image;
	}

	@Test
	void boxPainterPaintsTheInsetRingOutlineAndBody() {
		// The box at (10, 10) with size 30 covers pixels 10 to 39 on each axis, so x 11, 12, 16
		// and 25 all fall inside it.
		BoxElement box = new BoxElement(insets(0));
		box.setSize(30, 30);
		box.setLocation(10, 10);
		box.setFillColor(Color.RED);
		box.setLineColor(Color.BLUE);
		// Even with a margin of 5, the fill still reaches x 12, two pixels inside the left edge,
		// as well as the center at 25.
		BufferedImage filled = paint(false, 5, box);
		assertEquals(Color.RED.getRGB(), filled.getRGB(12, 25));
		assertEquals(Color.RED.getRGB(), filled.getRGB(25, 25));
		// In outlined mode the left edge at x 11 is blue while the center stays transparent, even
		// though the box has a red fill color.
		BufferedImage outlined = paint(true, 0, box);
		assertEquals(Color.BLUE.getRGB(), outlined.getRGB(11, 25));
		assertEquals(0, outlined.getRGB(25, 25));
		BoxElement inset = new BoxElement(insets(5));
		inset.setSize(30, 30);
		inset.setLocation(10, 10);
		inset.setLineColor(Color.BLUE);
		// With insets of 5 the border at x 11 is drawn, while x 16, just past the inset, stays
		// transparent.
		BufferedImage ring = paint(true, 5, inset);
		assertEquals(Color.BLUE.getRGB(), ring.getRGB(11, 25));
		assertEquals(0, ring.getRGB(16, 25));
	}

	@Test
	void tableRowPainterOutlinesRowsAndMarksTheFirstRowOfAGroup() {
		// The 100 by 100 table holds two rows of height 20: the first at y 0 to 20, the last at y
		// 20 to 40. Both become its children.
		Node table = node(0, 0, 100, 100), first = node(0, 0, 100, 20), last = node(0, 20, 100, 20);
		GraphTree tree = new GraphTree(view);
		NodeContainer rows = new NodeContainer(first);
		rows.add(last);
		tree.setParent(rows, table);
		final Map data = new HashMap();
		ChangeHandler group = new ChangeHandler();
		data.put(first, new TableRow(group));
		data.put(last, new TableRow(group));
		// Each row gets TableRow data sharing one change handler as its group, and the
		// selection-style key always answers with selectedStyle.
		view.setDataProvider(TableRow.class, key -> data.get(key));
		TableRowStyle selectedStyle = new TableRowStyle() {
		};
		view.setDataProvider("y.view.tabular.TableNodePainter.ROW_SELECTION_STYLE", key -> selectedStyle);
		TableRowPainter painter = new TableRowPainter(null);
		Graphics2D g = new BufferedImage(120, 120, BufferedImage.TYPE_INT_ARGB).createGraphics();
		painter.paint(view.getNodeRealizer(first), g, false);
		// The first row's geometry is 105 wide, 5 more than its node. The last row runs from y 20
		// down to the table's bottom at 100, a height of 80 instead of its own 20.
		assertEquals(new Rectangle2D.Double(0, 0, 105, 20), painter.getRowGeometry(view.getNodeRealizer(first)).path.getBounds2D());
		painter.paint(view.getNodeRealizer(last), g, false);
		assertEquals(new Rectangle2D.Double(0, 20, 100, 80), painter.getRowGeometry(view.getNodeRealizer(last)).path.getBounds2D());
		// The style is null until the row's data is marked selected; after that the provider's
		// selectedStyle is returned.
		assertNull(painter.getRowStyle(view.getNodeRealizer(first)));
		((TableRow) data.get(first)).selected = true;
		assertSame(selectedStyle, painter.getRowStyle(view.getNodeRealizer(first)));
	}

	@Test
	void layoutHelpersOrderAndNumberItems() {
		Node low = node(0, 50, 10, 10), left = node(0, 0, 10, 10), right = node(20, 0, 10, 10);
		List nodes = new ArrayList(Arrays.asList(low, right, left));
		// Nodes are ordered top to bottom, then left to right: left and right share y 0 and are
		// ordered by x, while low at y 50 comes last.
		Collections.sort(nodes, new NodeOrderComparator(null, view));
		assertEquals(Arrays.asList(left, right, low), nodes);

		BoxLayout layout = new BoxLayout();
		ChangeHandler small = new ChangeHandler(), big = new ChangeHandler();
		BoxInsets one = new BoxInsets(), two = new BoxInsets();
		one.children.add("a");
		two.children.addAll(Arrays.asList("a", "b"));
		// Small has one vertical and two horizontal entries, and big the reverse. With true the
		// handler with more vertical entries comes first, and with false the one with more
		// horizontal entries.
		BoxLayout.verticalMap(layout).put(small, one);
		BoxLayout.verticalMap(layout).put(big, two);
		BoxLayout.horizontalMap(layout).put(small, two);
		BoxLayout.horizontalMap(layout).put(big, one);
		List handlers = new ArrayList(Arrays.asList(small, big));
		Collections.sort(handlers, new SizeComparator(layout, true));
		assertEquals(Arrays.asList(big, small), handlers);
		Collections.sort(handlers, new SizeComparator(layout, false));
		assertEquals(Arrays.asList(small, big), handlers);

		KeyedItem item = new KeyedItem("key", 10, 20, new Insets2(1, 2, 3, 4));
		IdRegistry ids = new IdRegistry();
		// Ids start at 0 with "x". The item gets 1, and its key "key" resolves to that same 1,
		// while keyIdOf numbers separately and gives the item 0.
		assertEquals(0, ids.idOf("x"));
		assertEquals(1, ids.idOf(item));
		assertEquals(1, ids.idOf("key"));
		assertEquals(0, ids.keyIdOf((ItemRef) item));
	}

	@Test
	void childRefOpensAndClosesItsBox() {
		Node group = node(0, 0, 50, 50), child = node(5, 5, 10, 10);
		GraphTree tree = new GraphTree(view);
		BoxElement box = new BoxElement(insets(0));
		box.setNode(group);
		ChildRef ref = new ChildRef(new BoxOwner(), box);
		// The reference reports a leaf until the group has a child. Collapsing makes the group
		// node a folder and expanding makes it a group again.
		assertTrue(ref.isLeaf());
		tree.setParent(new NodeContainer(child), group);
		assertFalse(ref.isLeaf());
		ref.setExpanded(false);
		assertTrue(tree.isFolderNode(group));
		ref.setExpanded(true);
		assertTrue(tree.isGroupNode(group));
		assertEquals(1, ref.getWeight());
	}
}
