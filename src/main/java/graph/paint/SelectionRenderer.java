package graph.paint;

import graph.geom.OrientedBox;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * A renderer that paints the selection state of a {@link Label}.
 */
public abstract class SelectionRenderer implements Renderable {
	/**
	 * Widths 1 and 3. drawHalo draws the thick black stroke under the thin white one, leaving a
	 * white line with black edges.
	 */
	final BasicStroke thinStroke = createStroke(1);
	final BasicStroke thickStroke = createStroke(3);

	/**
	 * False by default; wrap() sets it.
	 */
	boolean reversed;

	/**
	 * Specifies whether this renderer will be handed over a reversed Graphics2D object
	 * when painting.
	 *
	 * @return true if this renderer reverses the Graphics2D.
	 */
	public boolean isReversed() {
		return reversed;
	}

	/**
	 * @see SelectionRenderer#isReversed() 
	 */
	public void setReversed(final boolean reversed) {
		this.reversed = reversed;
	}

	/**
	 * Paints an item's selection state.
	 *
	 * If this renderer's reversed property is set to true it is assumed
	 * that the Graphics2D passed to this method is a reversed Graphics2D
	 * in which all drawing operations must be reversed as well to achieve
	 * the desired appearance.
	 *
	 * @param item the item whose selection state should be painted.
	 * @param g the Graphics2D to use for rendering.
	 *
	 * @see SelectionRenderer#setReversed(boolean)
	 */
	public void paint(final Label item, final Graphics2D g) {
		// Invisible items get no selection painted.
		if (!item.visible) {
			return;
		}
		final OrientedBox bounds = item.getBoundsInHost();

		// An up vector with y == -1 is an unrotated box whose anchor is the lower left corner, so
		// the top edge is at anchorY - h.
		if (bounds.getUpY() == -1) {
			//no rotation --> no transformation needed:
			final double h = bounds.getHeight();
			item.paintSelectionBox(g,
					bounds.getAnchorX(), bounds.getAnchorY() - h, bounds.getWidth(), h);
			return;
		}

		// Transforms a copy so that g's own transform is left unchanged; the copy is disposed
		// after painting.
		final Graphics2D gr = (Graphics2D) g.create();
		final double w = bounds.getWidth();
		final double h = bounds.getHeight();
		// The up vector supplies the rotation as si = upX and co = upY.
		final double si = bounds.getUpX();
		final double co = bounds.getUpY();
		// Both branches move the box so it can be painted at 0,0. With co = -1 and si = 0, the
		// inverse branch is a plain translation to (anchorX, anchorY - h), which matches the
		// unrotated case.
		if (isReversed() && co > 0) {
			//apply a forward transformation for positive cosine
			gr.transform(new AffineTransform(co, -si, si, co,
					bounds.getAnchorX() - co * w, bounds.getAnchorY() + si * w));
			item.paintSelectionBox(gr, 0, 0, w, h);
		} else {
			//otherwise apply the inverse transformation
			gr.transform(new AffineTransform(-co, si, -si, -co,
					bounds.getAnchorX() + si * h, bounds.getAnchorY() + co * h));
			item.paintSelectionBox(gr, 0, 0, w, h);
		}
		gr.dispose();
	}

	/**
	 * Paints the selection box for the given item.
	 *
	 * @param item the item to paint the selection indicator for.
	 * @param g the Graphics2D to paint with.
	 * @param x the x-coordinate of the shape.
	 * @param y the y-coordinate of the shape
	 * @param w the width of the shape.
	 * @param h the height of the shape.
	 */
	public void paintShape(final Label item, final Graphics2D g,
						   final double x, final double y, final double w, final double h) {

		//store old GC state
		final Color oldColor = g.getColor();
		// applyFill, applyStroke and drawHalo all change color, paint or stroke, so all three are
		// restored at the end.
		final Paint oldPaint = g.getPaint();
		final Stroke oldStroke = g.getStroke();

		if (applyFill(item, g)) {
			// Reuses the current Painter2's rectangle rather than allocating one; its frame is
			// overwritten on every use.
			final Rectangle2D.Double r = Painter2.current().rect;

			r.setFrame(x, y, w, h);
			g.fill(r);
		}

		//paint the main bounding box:
		if (applyStroke(item, g)) {
			final Rectangle2D.Double r = Painter2.current().rect;

			//paint the main bounding box:
			r.setFrame(x, y, w, h);
			g.draw(r);
		}

		//paint a halo around the shape:
		drawHalo(item, g, x, y, w, h);

		//restore old GC state
		g.setStroke(oldStroke);
		g.setColor(oldColor);
		g.setPaint(oldPaint);
	}

	/**
	 * Draws a halo around the box specified by the arguments.
	 *
	 * @param item the item to draw the selection indicator for.
	 * @param g the graphics to paint with.
	 * @param x the x-coordinate of the box.
	 * @param y the y-coordinate of the box.
	 * @param w the width of the box.
	 * @param h the height of the box.
	 */
	protected void drawHalo(final Label item, final Graphics2D g,
							final double x, final double y, final double w, final double h) {
		// The halo lies 2 units outside each side: x=10, w=20 gives a frame from 8 to 32.
		if (isHighlighted(item, g)) {
			final Rectangle2D.Double r = Painter2.current().rect;

			r.setFrame(
					x - 2,
					y - 2,
					w + 4,
					h + 4);
			g.setColor(Color.BLACK);
			g.setStroke(thickStroke);
			g.draw(r);
			g.setStroke(thinStroke);
			g.setColor(Color.WHITE);
			g.draw(r);
		}
	}

	/**
	 * If not null, sets the fill paint on the given Graphics2D and returns true,
	 * false otherwise.
	 *
	 * @param item the item to fill the shape for.
	 * @param g the Graphics2D to use for filling.
	 * @return true if the fill paint has been set on the given Graphics object,
	 * false otherwise.
	 */
	protected boolean applyFill(final Label item, final Graphics2D g) {
		// A null paint skips the fill. By default this happens when item.fillColor is null.
		final Paint paint = getFillPaint(item, isHighlighted(item, g));
		if (paint != null) {
			g.setPaint(paint);
			return true;
		}
		return false;
	}

	/**
	 * @param item the item to paint the selection indicator for.
	 * @param highlightedShape whether the object is the highlighted one.
	 * @return the Paint to use for painting the selection indicator's fill or null, if
	 * this resource is optional and not defined.
	 */
	protected Paint getFillPaint(final Label item, final boolean highlightedShape) {
		return getFillColor(item, highlightedShape);
	}

	/**
	 * @param item the item to paint the selection indicator for.
	 * @param highlightedShape whether the object is the primarily highlighted one.
	 * @return the fill color to paint the selection indicator with.
	 */
	protected Color getFillColor(final Label item, final boolean highlightedShape) {
		return item.fillColor;
	}

	/**
	 * If not null, sets the stroke on the given Graphics2D and returns true,
	 * false otherwise.
	 *
	 * @param item the item to stroke the shape for.
	 * @param g the Graphics2D to outline the selection indicator.
	 * @return true if the stroke object has been set on the Graphics object,
	 * false otherwise.
	 */
	protected boolean applyStroke(final Label item, final Graphics2D g) {
		final boolean highlighted = isHighlighted(item, g);
		// The stroke is applied only together with a non-null paint. A null paint skips the
		// outline completely.
		final Paint paint = getPaint(item, highlighted);
		if (paint != null) {
			g.setStroke(getStroke(item, highlighted));
			g.setPaint(paint);
			return true;
		}
		return false;
	}

	/**
	 * @param item the item to paint the selection indicator for.
	 * @param highlightedShape whether the object is the primarily highlighted one.
	 * @return the stroke to outline the selection indicator with.
	 */
	protected Stroke getStroke(final Label item, final boolean highlightedShape) {
		// The default ignores the highlight state and always uses the thin stroke.
		return thinStroke;
	}

	/**
	 * @param item the item to paint the selection indicator for.
	 * @param highlightedShape whether the object is the primarily highlighted one.
	 * @return the Paint to paint the selection indicator's outline with.
	 */
	protected Paint getPaint(final Label item, final boolean highlightedShape) {
		return getBaseColor(item, highlightedShape);
	}

	/**
	 * @param item the item to paint the selection indicator for.
	 * @param highlightedShape whether the object is the primarily highlighted one.
	 * @return the Color to paint the selection indicator's outline with.
	 */
	protected Color getBaseColor(final Label item, final boolean highlightedShape) {
		return item.lineColor;
	}

	/**
	 * Returns an OrientedBox that represents the given bounding shape of
	 * the item. This implementation returns a reversed <code>bounds</code>
	 * if the item's box has a positive up y component.
	 *
	 * @param item the item to take the bounds from.
	 * @param bounds the bounding shape that may need to
	 * be reversed. if this renderer does not need to reverse the bounds it
	 * is returned.
	 * @return an OrientedBox instance that corresponds to the given <code>bounds</code>.
	 */
	OrientedBox reverseBox(final Label item, OrientedBox bounds) {
		// The test uses the item's own box, not bounds. With a box of 100x50 and an anchor of (10,
		// -20), the new anchor is (90, -30) and the up vector is negated.
		final OrientedBox b = item.getBox();
		if (b.getUpY() > 0) {
			//NOTE: mirror coordinates over x/y origin b since it will be
			//painted "reversed" afterwards:
			return new OrientedBox(
					b.getWidth() - bounds.getAnchorX(),
					-b.getHeight() - bounds.getAnchorY(),
					bounds.getWidth(),
					bounds.getHeight(),
					-bounds.getUpX(),
					-bounds.getUpY());
		}
		return bounds;
	}

	private static boolean isHighlighted(final Label item, final Graphics2D g) {
		return Label.isHighlighted(item, g);
	}

	private static BasicStroke createStroke(final int w) {
		// A miter limit of 1.6 keeps right-angle corners sharp, since their miter ratio is about
		// 1.41; sharper angles are beveled.
		return new BasicStroke(w, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 1.6f);
	}

	/**
	 * The wrapper has reversed set, so its paint() treats the Graphics2D it receives as reversed.
	 */
	public static Renderable wrap(final Renderable renderer) {
		final SelectionRenderer sr = new ReversedRenderer(renderer);
		sr.setReversed(true);
		return sr;
	}
}
