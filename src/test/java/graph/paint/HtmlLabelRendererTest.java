/*
 * Tests HtmlLabelRenderer on HTML label text. It checks how a label is sized under each size
 * policy, how mouse events over a link become hyperlink events, what gets painted, and how a
 * renderer built on a JEditorPane forwards mouse input to that pane. The events list, filled by
 * listener, is shared by the tests.
 */
package graph.paint;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.event.HyperlinkListener;
import org.junit.jupiter.api.Test;

class HtmlLabelRendererTest {
	private final List events = new ArrayList();
	/**
	 * Each event becomes a string of its type, its description and whether it carries a label. The
	 * cast means every event delivered here must be a LinkEvent.
	 */
	private final HyperlinkListener listener = e -> events.add(e.getEventType() + " " + e.getDescription() + " " + (((LinkEvent) e).getLabel() != null));

	@Test
	void sizesAnHtmlLabelUnderEachSizePolicy() {
		final Element host = new Element();
		host.setSize(200, 100);
		final Key label = new Key();
		host.addLabel(label);
		label.setText("<html>Hi</html>");
		final HtmlLabelRenderer renderer = new HtmlLabelRenderer();
		final double[][] sizes = new double[4][];
		// Policies 0 to 3 give, in order: the text's own size, the host's width, the host's
		// height, and both host dimensions of 200 by 100.
		for (byte policy = 0; policy < 4; policy++) {
			label.setSizeMode(policy);
			renderer.updateTextMetrics(label, Label.FRC);
			sizes[policy] = new double[] {label.getContentWidth(), label.getContentHeight()};
		}
		assertTrue(sizes[0][0] < 50 && sizes[0][1] < 50);
		assertArrayEquals(new double[] {200, sizes[0][1]}, sizes[1]);
		assertArrayEquals(new double[] {sizes[0][0], 100}, sizes[2]);
		assertArrayEquals(new double[] {200, 100}, sizes[3]);
	}

	private InputEvent mouse(int type, double x, double y) {
		// Wraps a left-button MouseEvent on a throwaway JLabel. The Swing event gets the
		// coordinates truncated to int, while the wrapper keeps the doubles.
		return new InputEvent(new MouseEvent(new JLabel(), type, 0, 0, (int) x, (int) y, 1, false, MouseEvent.BUTTON1), x, y);
	}

	@Test
	void turnsClicksAndMovesOnALinkIntoHyperlinkEvents() {
		final Label label = new Label();
		label.setText("<html>abcdef<a href=\"#g\">g</a></html>");
		label.setOffset(10, 20);
		final HtmlLabelRenderer renderer = new HtmlLabelRenderer();
		renderer.updateTextMetrics(label, Label.FRC);
		label.updateBounds();
		// This y is the vertical middle of the content, below the label's y offset of 20.
		final double y = 20 + label.getContentHeight() / 2;
		// This x lies just past the rendered width of abcdef, so it falls on the link text g.
		final double link = 12 + new JLabel().getFontMetrics(label.font).stringWidth("abcdef") + 2;
		renderer.handleMouse(label, mouse(MouseEvent.MOUSE_CLICKED, link, y), listener);
		renderer.handleMouse(label, mouse(MouseEvent.MOUSE_MOVED, 15, y), listener);
		renderer.handleMouse(label, mouse(MouseEvent.MOUSE_MOVED, link, y), listener);
		renderer.handleMouse(label, mouse(MouseEvent.MOUSE_MOVED, link + 1, y), listener);
		// Only transitions fire events. The click activates the link, the move to plain text at x
		// 15 exits it, and the move back enters it. The last move, still on the link, adds
		// nothing.
		assertEquals("[ACTIVATED #g true, EXITED #g true, ENTERED #g true]", events.toString());
		final BufferedImage image = new BufferedImage(100, 60, BufferedImage.TYPE_INT_ARGB);
		renderer.paint(label, image.createGraphics());
		int painted = 0;
		for (int x = 0; x < 100; x++) {
			for (int py = 0; py < 60; py++) {
				painted += image.getRGB(x, py) != 0 ? 1 : 0;
				// Nothing may be drawn above row 22 or to the left of column 12.
				assertTrue(image.getRGB(x, py) == 0 || x >= 12 && py >= 22, x + "," + py);
			}
		}
		assertTrue(painted > 20);
	}

	@Test
	void paintsASelectedLabelWithItsHaloAndAHiddenOneNotAtAll() {
		final Label label = new Label();
		label.setText("<html>Hi</html>");
		label.setOffset(10, 20);
		final HtmlLabelRenderer renderer = new HtmlLabelRenderer();
		renderer.updateTextMetrics(label, Label.FRC);
		label.setSelected(true);
		final BufferedImage image = new BufferedImage(100, 60, BufferedImage.TYPE_INT_ARGB);
		renderer.paint(label, image.createGraphics());
		// The selection halo reaches two pixels to the left of the label's x offset of 10.
		assertEquals(java.awt.Color.WHITE.getRGB(), image.getRGB(8, 25));
		label.setVisible(false);
		final BufferedImage hidden = new BufferedImage(100, 60, BufferedImage.TYPE_INT_ARGB);
		renderer.paint(label, hidden.createGraphics());
		for (int x = 0; x < 100; x++) {
			for (int y = 0; y < 60; y++) {
				assertEquals(0, hidden.getRGB(x, y), x + "," + y);
			}
		}
	}

	@Test
	void forwardsMouseEventsToTheEditorPaneInPaneMode() {
		final JEditorPane pane = new JEditorPane("text/html", "");
		final Label label = new Label();
		label.setText("<html><a href=\"#link\">a long link</a></html>");
		final HtmlLabelRenderer renderer = new HtmlLabelRenderer(pane);
		renderer.updateTextMetrics(label, Label.FRC);
		final double y = label.getContentHeight() / 2;
		renderer.handleMouse(label, mouse(MouseEvent.MOUSE_MOVED, 20, y), listener);
		renderer.handleMouse(label, mouse(MouseEvent.MOUSE_CLICKED, 20, y), listener);
		assertTrue(events.contains("ACTIVATED #link true"), events.toString());
		// No hyperlink listener is left on the pane after the mouse events.
		assertEquals(0, pane.getHyperlinkListeners().length);
	}
}
