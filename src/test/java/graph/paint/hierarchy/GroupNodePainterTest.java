/*
 * Tests GroupNodePainter on a 200 by 200 group node: drawing of its state icon and of the folded
 * inner graph's preview, hit testing and contains, and the label restyling done by configure. Each
 * test gets fresh fields, so the view, group, hierarchy and painter are never shared between
 * tests. paint draws one realizer onto a new white image, so its pixels can be read back.
 */
package graph.paint.hierarchy;

import static org.junit.jupiter.api.Assertions.*;

import graph.base.Node;
import graph.base.NodeContainer;
import graph.geom.Bounds;
import graph.paint.ConfigurationRegistry;
import graph.paint.GenericNodeRealizer;
import graph.paint.Graph2DView;
import graph.paint.HitResult;
import graph.paint.Key;
import graph.paint.PB;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Map;
import org.junit.jupiter.api.Test;

class GroupNodePainterTest {
	private final Graph2DView view = new Graph2DView();
	private final Node group = (Node) view.createSizedLabeledNode(0, 0, 200, 200, "");
	private final GraphTree tree = new GraphTree(view);
	private final GroupNodePainter painter = new GroupNodePainter();

	private BufferedImage paint(NodeBoundary realizer) {
		BufferedImage image = new BufferedImage(210, 210, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.white);
		// The white fill comes first, so any pixel the painter leaves alone reads as white.
		g.fillRect(0, 0, 210, 210);
		painter.paint(realizer, g);
		g.dispose();
		return image;
	}

	@Test
	void paintsTheGroupIconAndTheInnerGraphsPreview() {
		Node child = (Node) view.createSizedLabeledNode(50, 50, 40, 40, "child");
		// The red fill marks pixels that come from the preview of the inner graph.
		view.getNodeRealizer(child).setFillColor(Color.red);
		tree.setParent(new NodeContainer(child), group);
		tree.fold(group);
		NodeBoundary realizer = new NodeBoundary();
		realizer.setSize(200, 200);
		realizer.setFillColor(Color.yellow);
		view.setNodeRealizer(group, realizer);

		BufferedImage plain = paint(realizer);
		Bounds icon = painter.getStateLabel(realizer).getBounds();
		assertTrue(icon.x < 20 && icon.y < 20, "icon at the top left");
		assertEquals(Color.black.getRGB(), plain.getRGB((int) icon.x + 8, (int) icon.y + 8));
		// Without the overlay, the centre shows only the group's yellow fill and no preview.
		assertEquals(Color.yellow.getRGB(), plain.getRGB(100, 100));

		painter.setOverlay(true);
		// With the overlay on, the red child fills the centre of the preview.
		assertEquals(Color.red.getRGB(), paint(realizer).getRGB(100, 100));
		realizer.setLabelText("Group of nodes");
		realizer.getLabel().setPos(Key.POS_TOP);
		BufferedImage labelled = paint(realizer);
		// With a top label, (100,20) stays yellow because the preview starts below the label,
		// while (30,100) stays red because the preview keeps its full width.
		assertEquals(Color.yellow.getRGB(), labelled.getRGB(100, 20), "the preview leaves the label's height free");
		assertEquals(Color.red.getRGB(), labelled.getRGB(30, 100), "and keeps its width");

		realizer.put(GroupNodePainter.GROUP_STATE_STYLE, new ClampedValue(0.5f));
		// At 0.5 the black icon blends with the yellow fill behind it: the red channel is about
		// 255 times 0.5, giving 127 within a tolerance of 2.
		Color half = new Color(paint(realizer).getRGB((int) icon.x + 8, (int) icon.y + 8));
		assertEquals(127, half.getRed(), 2, "a translucent icon");
		realizer.put(GroupNodePainter.GROUP_STATE_STYLE, new ClampedValue(-2));
		// At -2 the icon pixel shows plain yellow, as if fully transparent.
		assertEquals(Color.yellow.getRGB(), paint(realizer).getRGB((int) icon.x + 8, (int) icon.y + 8));
	}

	@Test
	void hitTestsTheIconAndAnswersContains() {
		GroupElement realizer = new GroupElement();
		realizer.setSize(100, 100);
		view.setNodeRealizer(group, realizer);
		Bounds icon = painter.getStateLabel(realizer).getBounds();

		// A point inside the icon hits the group with an active region; a point away from it, or
		// the same point on a NodeBoundary realizer, gives null.
		HitResult hit = painter.hitTest(realizer, null, icon.x + 8, icon.y + 8, null);
		assertSame(group, hit.getHitNode());
		assertTrue(hit.getRegion().isActive());
		assertNull(painter.hitTest(realizer, null, 50, 50, null));
		assertNull(painter.hitTest(new NodeBoundary(), null, icon.x + 8, icon.y + 8, null));
		assertTrue(painter.contains(realizer, 50, 50));
		// x 150 lies outside the 100-wide realizer.
		assertFalse(painter.contains(realizer, 150, 50));
	}

	@Test
	void restylesOnlyAnUntouchedGroupLabelThatTakesItsConfiguration() {
		ConfigurationRegistry shapes = GenericNodeRealizer.getFactory();
		Map properties = shapes.createMap();
		properties.put(PB.class, painter);
		// The configuration maps PB.class to this painter, so setConfiguration applies the painter
		// to the realizer.
		shapes.addConfiguration("restyled group", properties);
		GroupElement untouched = new GroupElement();
		shapes.setConfiguration(untouched, "restyled group");
		assertEquals(16, untouched.getLabel().getFontSize());
		// The untouched label is restyled to 16 points, dark grey, top position.
		assertEquals(Color.darkGray, untouched.getLabel().getTextColor());
		assertEquals(Key.POS_TOP, untouched.getLabel().computePosition());

		GroupElement changed = new GroupElement();
		changed.getLabel().setTextColor(Color.red);
		painter.configure(changed);
		// Changing the text colour first makes configure leave the label at 12 points.
		assertEquals(12, changed.getLabel().getFontSize());
	}

	@Test
	void restylesTheLabelOfAGroupSizedAndMovedBeforeItsConfigurationButNotAPlacedOne() {
		GroupElement sized = new GroupElement();
		sized.setSize(140, 110);
		sized.setLocation(100, 100);
		painter.configure(sized);
		// Size and location changes alone do not count as touching the label, so it is still
		// restyled.
		assertEquals(16, sized.getLabel().getFontSize());

		GroupElement placed = new GroupElement();
		placed.getLabel().setPos(Key.POS_BOTTOM);
		painter.configure(placed);
		// An explicitly set label position counts as touched, so the size stays 12.
		assertEquals(12, placed.getLabel().getFontSize());
	}
}
