/*
 * Paints and hit-tests up to eight resize handles around a node's box, one handle for each bit of
 * stateMask. Subclasses supply drawHandle and hitHandle. Handles sit on the corners and edge
 * midpoints, 6 units outside the box. hitHotSpot checks the same positions in the same order as
 * painting and returns the first handle hit, or 8 when none is hit or the mask is zero.
 */
package graph.paint;

import java.awt.Graphics2D;

public abstract class ResizeHandles implements HotSpotPainter, HotSpotLocator {
	private final int stateMask;

	public ResizeHandles() {
		// 255 sets all eight bits from 1 to 0x80, so every handle is enabled.
		this(255);
	}

	public ResizeHandles(final int stateMask) {
		this.stateMask = stateMask;
	}

	/**
	 * id runs from 0 to 7 and follows the mapping used in paintHotSpots. x and y give the handle's
	 * computed position outside the box.
	 */
	protected abstract void drawHandle(byte id, double x, double y, Graphics2D g);

	protected abstract boolean hitHandle(byte id, double x, double y, double mx, double my);

	/**
	 * Runs once before any handle is drawn. The colour set here is not restored afterwards.
	 */
	protected void prepare(final Element node, final Graphics2D g) {
		g.setColor(Element.getHotSpotColor());
	}

	public void paintHotSpots(final Element node, final Graphics2D g) {
		if (stateMask != 0) {
			prepare(node, g);

			// Example: for a node at x=10, y=20 with w=40 and h=30, top-left is (4,14), top-middle
			// is (30,14), top-right is (56,14), left-middle is (4,35) and bottom-right is (56,56).
			final double gap = 6.0;
			final double w = node.getWidth();
			final double h = node.getHeight();
			final double sx = w * 0.5;
			final double sy = h * 0.5;

			final double x = node.getX();
			final double y = node.getY();

			if ((stateMask & 1) != 0) {
				drawHandle((byte) 0, x - gap, y - gap, g);
			}
			if ((stateMask & 2) != 0) {
				drawHandle((byte) 1, x + sx, y - gap, g);
			}
			if ((stateMask & 4) != 0) {
				drawHandle((byte) 2, x + w + gap, y - gap, g);
			}

			// Bit order and id order differ. The middle-row bits 8 and 0x10 map to ids 6 (left)
			// and 7 (right). The bottom-row bits 0x20 to 0x80 map to ids 3 to 5.
			if ((stateMask & 8) != 0) {
				drawHandle((byte) 6, x - gap, y + sy, g);
			}
			if ((stateMask & 0x10) != 0) {
				drawHandle((byte) 7, x + w + gap, y + sy, g);
			}

			if ((stateMask & 0x20) != 0) {
				drawHandle((byte) 3, x - gap, y + h + gap, g);
			}
			if ((stateMask & 0x40) != 0) {
				drawHandle((byte) 4, x + sx, y + h + gap, g);
			}
			if ((stateMask & 0x80) != 0) {
				drawHandle((byte) 5, x + w + gap, y + h + gap, g);
			}
		}
	}

	public byte hitHotSpot(final Element node, final double mx, final double my) {
		if (stateMask != 0) {
			final double gap = 6.0;
			final double w = node.getWidth();
			final double h = node.getHeight();
			final double sx = w * 0.5;
			final double sy = h * 0.5;

			final double x = node.getX();
			final double y = node.getY();

			// When handles overlap on a small node, the earlier one in this order wins: top row,
			// then middle row, then bottom row.
			if ((stateMask & 1) != 0) {
				if (hitHandle((byte) 0, x - gap, y - gap, mx, my)) {
					return 0;
				}
			}
			if ((stateMask & 2) != 0) {
				if (hitHandle((byte) 1, x + sx, y - gap, mx, my)) {
					return 1;
				}
			}
			if ((stateMask & 4) != 0) {
				if (hitHandle((byte) 2, x + w + gap, y - gap, mx, my)) {
					return 2;
				}
			}

			if ((stateMask & 8) != 0) {
				if (hitHandle((byte) 6, x - gap, y + sy, mx, my)) {
					return 6;
				}
			}
			if ((stateMask & 0x10) != 0) {
				if (hitHandle((byte) 7, x + w + gap, y + sy, mx, my)) {
					return 7;
				}
			}

			if ((stateMask & 0x20) != 0) {
				if (hitHandle((byte) 3, x - gap, y + h + gap, mx, my)) {
					return 3;
				}
			}
			if ((stateMask & 0x40) != 0) {
				if (hitHandle((byte) 4, x + sx, y + h + gap, mx, my)) {
					return 4;
				}
			}
			if ((stateMask & 0x80) != 0) {
				if (hitHandle((byte) 5, x + w + gap, y + h + gap, mx, my)) {
					return 5;
				}
			}
		}
		// no handle hit
		return 8;
	}
}
