/*
 * Paints a fixed image with its top-left corner at the bounds' origin. prepare does nothing.
 * getBounds returns a copy, so callers cannot change the stored rectangle.
 */
package graph.paint;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

class OverlayImage implements EditorContext {
	private final BufferedImage image;
	private final Rectangle bounds;

	OverlayImage(final BufferedImage image, final Rectangle bounds) {
		this.image = image;
		this.bounds = bounds;
	}

	public void prepare(final Graphics2D g) {
	}

	public void paint(final Graphics2D g) {
		g.drawImage(image, bounds.x, bounds.y, null);
	}

	public Rectangle getBounds() {
		return new Rectangle(bounds);
	}
}
