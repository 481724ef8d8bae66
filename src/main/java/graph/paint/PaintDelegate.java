/*
 * Lets a ViewPainter act as a LayerPainter. Java picks the overload by the static argument type,
 * EdgeRealizer for edges or Element for nodes.
 */
package graph.paint;

import java.awt.Graphics2D;

final class PaintDelegate implements LayerPainter {
	private final ViewPainter owner;

	private PaintDelegate(final ViewPainter owner) {
		this.owner = owner;
	}

	/**
	 * Both callbacks forward to the owner's matching paint*InLayer method.
	 */
	public void paint(final Graphics2D g, final int layer, final EdgeRealizer connector) {
		owner.paintEdgeInLayer(g, layer, connector);
	}

	public void paint(final Graphics2D g, final int layer, final Element item) {
		owner.paintNodeInLayer(g, layer, item);
	}

	/**
	 * The AccessTag argument is not kept. This package constructor just delegates to the private
	 * one.
	 */
	PaintDelegate(final ViewPainter owner, final AccessTag tag) {
		this(owner);
	}
}
