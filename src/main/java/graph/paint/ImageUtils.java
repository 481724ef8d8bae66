/*
 * Static image and child-element helpers for painting and animation. convolve filters an image and
 * falls back to a plain copy when the filter throws. paintToImage renders an editor context into a
 * translucent screen-compatible image offset by a rectangle's origin, and PaintedImage results
 * pair that image with its context and rectangle. detachAll and attachAll run a handler over the
 * realizers of the items a node's cursor yields.
 */
package graph.paint;

import graph.base.ItemCursor;
import graph.base.Node;
import graph.util.DataProvider;

import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ConvolveOp;
import java.awt.image.ImagingOpException;

final class ImageUtils {

    /**
     * Shared default data provider, created once when the class loads.
     */
    final static DataProvider helper = new DefaultDataProvider();
    final static double UNIT_SCALE = 1.0D;
    /** The flatness path animations follow curves with. */
    final static double DEFAULT_FLATNESS = 1.0D;
    private ImageUtils() {
    }

    /**
     * On ImagingOpException the result is an unfiltered copy, so the caller still gets an image
     * but cannot tell from it whether filtering happened.
     */
    static BufferedImage convolve(ConvolveOp op, BufferedImage source, BufferedImage dest) {
        try {
            return op.filter(source, dest);
        } catch (ImagingOpException e) {
            // fall back to an unfiltered copy
            return copyImage(source, dest);
        }
    }

    private static BufferedImage copyImage(BufferedImage source, BufferedImage dest) {
        // A null destination gets a new image with the source's colour model, a raster of the
        // source's size and the same alpha-premultiplied flag.
        if (dest == null) {
            ColorModel model = source.getColorModel();
            dest = new BufferedImage(model, model.createCompatibleWritableRaster(source.getWidth(), source.getHeight()), model.isAlphaPremultiplied(), null);
        }
        Graphics2D graphics2D = dest.createGraphics();
        // Disposed in finally so the graphics context is released even if drawing throws.
        try {
            graphics2D.drawImage(source, 0, 0, null);
        } finally {
            graphics2D.dispose();
        }
        return dest;
    }

    private static void detachChildren(Element node, ElementHandler callback) {
        Graph2DView graph = node.getGraph();
        // Each item the host node's cursor yields is cast to a node, and its realizer from the
        // graph is handed to the callback in cursor order.
        ItemCursor it = node.getNode().cursor();
        while (it.isValid()) {
            callback.detach(graph.getNodeRealizer((Node) it.current()));
            it.advance();
        }
    }

    private static void attachChildren(Element node, ElementHandler callback) {
        Graph2DView graph = node.getGraph();
        ItemCursor it = node.getNode().cursor();
        while (it.isValid()) {
            callback.attach(graph.getNodeRealizer((Node) it.current()));
            it.advance();
        }
    }

    /**
     * The rectangle's size is changed in place; the image is translucent.
     */
    static BufferedImage createScreenImage(Rectangle r) {
        // The compound assignment narrows the double product back to int.
        r.width *= 1.0D;
        r.height *= 1.0D;
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(r.width, r.height, java.awt.Transparency.TRANSLUCENT);
    }

    static BufferedImage paintToImage(EditorContext paintable, Rectangle r, GraphView hint) {
        BufferedImage image = createScreenImage(r);
        Graphics2D g = image.createGraphics();
        try {
            if (hint != null) {
                if (hint.isAntialiased()) {
                    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                }
                g.setRenderingHints(hint.getRenderingHints());
            } else {
                // Without a view, text and shape antialiasing are both turned on.
                g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            }
            g.scale(UNIT_SCALE, UNIT_SCALE);
            // Translating by the negative origin puts the rectangle's top-left corner at pixel
            // 0,0. For example, with r at 100,50, a point at 110,60 is drawn at pixel 10,10.
            g.translate(-r.x, -r.y);
            paintable.paint(g);
        } finally {
            g.dispose();
        }
        return image;
    }

    /**
     * Allocates an image of the rectangle's size but paints nothing into it.
     */
    static PaintedImage createEmptyResult(EditorContext paintable, Rectangle r) {
        BufferedImage image = createScreenImage(r);
        return new PaintedImage(paintable, image, r);
    }

    static PaintedImage renderToResult(EditorContext paintable, Rectangle r, GraphView hint) {
        return new PaintedImage(paintable, paintToImage(paintable, r, hint), r);
    }

    /**
     * Editor contexts are returned as they are; any other drawable is wrapped in an adapter.
     */
    static EditorContext asPaintable(Drawable r) {
        if (r instanceof EditorContext) {
            return (EditorContext) r;
        }
        return new DrawableAdapter(r);
    }

    static void detachAll(Element node, ElementHandler callback) {
        detachChildren(node, callback);
    }

    static void attachAll(Element node, ElementHandler callback) {
        attachChildren(node, callback);
    }
}
