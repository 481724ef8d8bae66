/*
 * Checks how labels are painted, sized, placed and stored. A selection renderer fills a label's
 * rotated box and adds a white-and-black halo when the label is selected. A cropping configuration
 * keeps text inside its node, and the text bounds calculator widens a label by size mode. Key
 * labels are also checked for reading back each position they take, for surviving a write and
 * read, and for free offsets that stay per copy. Paint goes onto ARGB images, where an untouched
 * pixel reads 0, so any nonzero pixel proves something was drawn there.
 */
package graph.paint;

import static org.junit.jupiter.api.Assertions.*;

import graph.geom.OrientedBox;
import java.awt.Color;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class LabelRenderersTest {
	/**
	 * Shared transparent canvas; TYPE_INT_ARGB makes every unpainted pixel read exactly 0.
	 */
	private final BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_ARGB);

	@Test
	void selectionRendererPaintsTheBoxOfARotatedLabel() {
		final Label label = new Label();
		label.fillColor = Color.RED;
		// With the last two arguments (1,0) the box is turned. The checks expect paint at (25,80),
		// 20 below the anchor, and none at (35,80), so the 40-long side runs along y and the
		// 10-wide side spans x.
		label.setBox(new OrientedBox(20, 60, 40, 10, 1, 0));
		// An empty anonymous subclass is enough to instantiate SelectionRenderer with its own
		// paint logic unchanged.
		new SelectionRenderer() {
		}.paint(label, image.createGraphics());
		assertEquals(Color.RED.getRGB(), image.getRGB(25, 80));
		assertEquals(0, image.getRGB(25, 55));
		assertEquals(0, image.getRGB(35, 80));

		// Selection switches on the halo, and the new orientation (0,-1) turns the box the other
		// way.
		label.setSelected(true);
		label.setBox(new OrientedBox(60, 30, 40, 10, 0, -1));
		new SelectionRenderer() {
		}.paint(label, image.createGraphics());
		assertEquals(Color.RED.getRGB(), image.getRGB(80, 25));
		// The halo sits just outside the box edge at x=60: white two pixels out at 58, black one
		// pixel further at 57.
		assertEquals(Color.WHITE.getRGB(), image.getRGB(58, 25));
		assertEquals(Color.BLACK.getRGB(), image.getRGB(57, 25));
	}

	@Test
	void aSelectedNodeLabelShowsItsHaloWhereTheLabelStands() {
		final Element host = new Element();
		// Host spans x 150–230 and y 90–130; the free offset (40,4) puts the label's corner at
		// (190,94).
		host.setLocation(150, 90);
		host.setSize(80, 40);
		final Key label = new Key("label", Key.MODEL_FREE);
		host.addLabel(label);
		label.setFreeOffset(40, 4);
		label.setSelected(true);
		final BufferedImage painted = new BufferedImage(300, 150, BufferedImage.TYPE_INT_ARGB);
		label.paint(painted.createGraphics());
		// The halo's white ring falls two pixels left of the label's left edge at x=190, with
		// black at 187.
		assertEquals(Color.WHITE.getRGB(), painted.getRGB(188, 100));
		assertEquals(Color.BLACK.getRGB(), painted.getRGB(187, 100));
		final BufferedImage selection = new BufferedImage(300, 150, BufferedImage.TYPE_INT_ARGB);
		// Painting the same label through the selection renderer must land the halo on the same
		// pixel. Both paths therefore use the label's placed position rather than its unplaced
		// box.
		new SelectionRenderer() {
		}.paint(label, selection.createGraphics());
		assertEquals(Color.WHITE.getRGB(), selection.getRGB(188, 100));
	}

	@Test
	void aLabelConfiguredToCropIsPaintedCutOffAtItsNode() {
		final Element host = new Element();
		host.setSize(40, 30);
		final Key label = new Key("a long text to crop");
		host.addLabel(label);
		// The cropping behaviour is switched on by configuration name through the label factory,
		// not by a dedicated class.
		Key.getFactory().configure(label, "CroppingLabel");
		label.paint(image.createGraphics());
		int inside = 0;
		// Only the host's 30 rows are scanned; each painted pixel must stay left of the host's
		// 40-pixel width.
		for (int x = 0; x < 120; x++) {
			for (int y = 0; y < 30; y++) {
				if (image.getRGB(x, y) != 0) {
					assertTrue(x < 40, x + "," + y);
					inside++;
				}
			}
		}
		// More than 20 painted pixels proves the text was drawn at all, so an empty paint cannot
		// pass.
		assertTrue(inside > 20);
	}

	@Test
	void textBoundsCalculatorWidensALabelToItsHostBySizePolicy() {
		final Element host = new Element();
		host.setSize(200, 100);
		final Key label = new Key();
		host.addLabel(label);
		label.setText("text");
		final TextBoundsCalculator calculator = new TextBoundsCalculator();
		calculator.updateTextMetrics(label, Label.FRC);
		final double width = label.getContentWidth();
		// Unstretched, the width comes from the text alone: more than 10 and less than 100 pixels
		// for "text".
		assertTrue(width > 10 && width < 100);
		// Size mode 1 stretches the content width to the host's 200 pixels.
		label.setSizeMode((byte) 1);
		calculator.updateTextMetrics(label, Label.FRC);
		assertEquals(200, label.getContentWidth());
		// Size mode 2 returns the text's own width but takes the host's height of 100.
		label.setSizeMode((byte) 2);
		calculator.updateTextMetrics(label, Label.FRC);
		assertEquals(width, label.getContentWidth());
		assertEquals(100, label.getContentHeight());
	}

	@Test
	void keyTakesEachPositionOfEachModelAndReadsWhatItWrote() throws Exception {
		final Element host = new Element();
		host.setSize(60, 40);
		final Key key = new Key("key");
		host.addLabel(key);
		// The loop relies on every model constant lying between MODEL_CORNERS and MODEL_8_POS in
		// byte order.
		for (byte model = Key.MODEL_CORNERS; model <= Key.MODEL_8_POS; model++) {
			key.setPosition(model);
			for (final byte pos : Key.getPositionsForModel(model)) {
				key.setPos(pos);
				// computePosition must report the same position byte that setPos stored, for every
				// model and position pair.
				assertEquals(pos, key.computePosition(), model + "/" + pos);
			}
		}
		key.setPosition(Key.MODEL_INTERNAL);
		key.setPos(Key.POS_CENTER);
		key.updateBounds();
		final graph.geom.Bounds b = key.getBoundingBox();
		// With the host at the origin, an internal centred label has its box centre at (60/2,
		// 40/2) = (30,20).
		assertEquals(30, b.getX() + b.getWidth() / 2, 0.01);
		assertEquals(20, b.getY() + b.getHeight() / 2, 0.01);

		final java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		final java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes);
		key.write(out);
		// The extra byte 3 follows the serialized key. A second read therefore meets only that
		// byte and must fail with InvalidDataException.
		out.writeByte(3);
		out.close();
		final java.io.ObjectInputStream in = new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray()));
		final Key copy = new Key();
		copy.read(in);
		assertEquals("key", copy.getText());
		assertThrows(graph.io.InvalidDataException.class, () -> copy.read(in));
	}

	@Test
	void keyCachesThePositionOfItsValue() {
		final Key key = new Key("key");
		// The public position field caches the current position and starts at POS_CENTER.
		assertEquals(Key.POS_CENTER, key.position);
		key.setPosition(Key.MODEL_SIDES);
		key.setPos(Key.POS_WEST);
		assertEquals(Key.POS_WEST, key.position);
	}

	@Test
	void aLabelSwitchedToTheFreeModelStandsAtItsOffsetAndItsCopyMovesAlone() {
		final Element host = new Element();
		host.setLocation(100, 50);
		final Key key = new Key("key");
		host.addLabel(key);
		key.setModel(new F.P.RE());
		// After the model is replaced, the cached position becomes POS_ANYWHERE and the label sits
		// at the host's x of 100, with no offset yet.
		assertEquals(Key.POS_ANYWHERE, key.position);
		assertEquals(100, key.getBounds().getX(), 0.01);
		key.setFreeOffset(10, 5);
		final Key copy = (Key) key.clone();
		// The copy is rehosted and given its own offset, so the original stays at 100+10=110 while
		// the copy moves to 100+30=130.
		copy.setHost(host);
		copy.setFreeOffset(30, 5);
		assertEquals(110, key.getBounds().getX(), 0.01);
		assertEquals(130, copy.getBounds().getX(), 0.01);
	}
}
