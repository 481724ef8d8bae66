/*
 * Node painter that draws one of eleven outline kinds inside the node's bounds, chosen by
 * shapeKind. buildShape turns kind and bounds into a java.awt Shape that serves painting, getShape
 * and hit-testing in contains. Painting fills unless the node is transparent and then outlines
 * with the node's line stroke; the square kind instead draws a one-pixel bevel in the fill color.
 * When enabled, group nodes get fill colors darkened by nesting depth.
 */
package graph.paint;

import graph.base.Node;
import graph.paint.hierarchy.GraphTree;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

public class ShapeNode extends ShapePainter implements Outlined {
    /**
     * Kind codes stored in shapeKind. Square builds the same rectangle as rectangle but is
     * outlined with a bevel, and codes outside 0 to 10 fall back to a rectangle.
     */
    public static final byte KIND_RECTANGLE = 0;
    public static final byte KIND_ROUND_RECT = 1;
    public static final byte KIND_ELLIPSE = 2;
    public static final byte KIND_TRIANGLE_UP = 3;
    public static final byte KIND_HEXAGON = 4;
    public static final byte KIND_TRIANGLE_DOWN = 5;
    public static final byte KIND_SQUARE = 6;
    public static final byte KIND_OCTAGON = 7;
    public static final byte KIND_DIAMOND = 8;
    public static final byte KIND_TRAPEZOID = 9;
    public static final byte KIND_INV_TRAPEZOID = 10;
    private byte shapeKind;
    private boolean enabled;

    public ShapeNode() {
        this(KIND_RECTANGLE);
    }

    public ShapeNode(byte kind) {
        this.enabled = true;
        this.shapeKind = kind;
    }

    /**
     * The shape is built once per paint and used first for the fill and then for the outline, so
     * the outline lands on top.
     */
    protected void paintNode(Element node, Graphics2D graphics, boolean sloppy) {
        Shape shape = this.buildShape(node);
        this.fillShape(node, graphics, shape);
        this.strokeShape(node, graphics, shape);
    }

    /**
     * With Element.strictMode off, a null node gives the 1x1 box at (0,0). Every kind is laid out
     * inside x to x+width and y to y+height.
     */
    private Shape buildShape(Element node) {
        double x;
        double y;
        double width;
        double height;
        bounds: {
            if (node != null) {
                x = node.getX();
                y = node.getY();
                width = node.getWidth();
                height = node.getHeight();
                if (!Element.strictMode) {
                    break bounds;
                }
            }

            x = 0.0D;
            y = 0.0D;
            width = 1.0D;
            height = 1.0D;
        }

        switch (this.shapeKind) {
            case KIND_RECTANGLE:
            case KIND_SQUARE:
                return new Rectangle2D.Double(x, y, width, height);
            case KIND_ROUND_RECT:
                return new RoundRectangle2D.Double(x, y, width, height, 8.0D, 8.0D);
            case KIND_ELLIPSE:
                return new Ellipse2D.Double(x, y, width, height);
            // Four-sided slanted shape: the top edge runs from 10% to 100% of the width, the
            // bottom one from 0% to 90%.
            case KIND_TRIANGLE_UP: {
                // Rule 0 is GeneralPath.WIND_EVEN_ODD, and 9 is only the starting point capacity.
                GeneralPath path = new GeneralPath(0, 9);
                path.moveTo((float) (x + width * 0.1), (float) y);
                path.lineTo((float) (x + width), (float) y);
                path.lineTo((float) (x + width * 0.9), (float) (y + height));
                path.lineTo((float) x, (float) (y + height));
                path.closePath();
                return path;
            }
            // Side points sit at half height; top and bottom edges run from 10% to 90% of the
            // width.
            case KIND_HEXAGON: {
                GeneralPath path = new GeneralPath(0, 9);
                path.moveTo((float) x, (float) (y + height / 2.0D));
                path.lineTo((float) (x + width * 0.1), (float) y);
                path.lineTo((float) (x + width * 0.9), (float) y);
                path.lineTo((float) (x + width), (float) (y + height / 2.0D));
                path.lineTo((float) (x + width * 0.9), (float) (y + height));
                path.lineTo((float) (x + width * 0.1), (float) (y + height));
                path.closePath();
                return path;
            }
            // Apex at top center, base along the bottom edge.
            case KIND_TRIANGLE_DOWN: {
                GeneralPath path = new GeneralPath(0, 9);
                path.moveTo((float) (x + width / 2.0D), (float) y);
                path.lineTo((float) (x + width), (float) (y + height));
                path.lineTo((float) x, (float) (y + height));
                path.closePath();
                return path;
            }
            // A corner cut of size/(2+√2) makes all sides equal in a square box: width 100 gives a
            // cut of about 29.3, and both the middle edge and the diagonal, the cut times √2, are
            // about 41.4.
            case KIND_OCTAGON: {
                double sqrt = Math.sqrt(2.0D);
                double cornerWidth = width / (2.0D + sqrt);
                double cornerHeight = height / (2.0D + sqrt);
                GeneralPath path = new GeneralPath(0, 9);
                path.moveTo((float) x, (float) (y + cornerHeight));
                path.lineTo((float) (x + cornerWidth), (float) y);
                path.lineTo((float) (x + width - cornerWidth), (float) y);
                path.lineTo((float) (x + width), (float) (y + cornerHeight));
                path.lineTo((float) (x + width), (float) (y + height - cornerHeight));
                path.lineTo((float) (x + width - cornerWidth), (float) (y + height));
                path.lineTo((float) (x + cornerWidth), (float) (y + height));
                path.lineTo((float) x, (float) (y + height - cornerHeight));
                path.closePath();
                return path;
            }
            // Corners sit at the midpoints of the four box edges.
            case KIND_DIAMOND: {
                GeneralPath path = new GeneralPath(0, 9);
                path.moveTo((float) x, (float) (y + height * 0.5D));
                path.lineTo((float) (x + width * 0.5D), (float) y);
                path.lineTo((float) (x + width), (float) (y + height * 0.5D));
                path.lineTo((float) (x + width * 0.5D), (float) (y + height));
                path.closePath();
                return path;
            }
            // Wide bottom with the top edge from 25% to 75% of the width; KIND_INV_TRAPEZOID
            // mirrors it vertically.
            case KIND_TRAPEZOID: {
                GeneralPath path = new GeneralPath(0, 9);
                path.moveTo((float) x, (float) (y + height));
                path.lineTo((float) (x + width * 0.25D), (float) y);
                path.lineTo((float) (x + width * 0.75D), (float) y);
                path.lineTo((float) (x + width), (float) (y + height));
                path.closePath();
                return path;
            }
            case KIND_INV_TRAPEZOID: {
                GeneralPath path = new GeneralPath(0, 9);
                path.moveTo((float) x, (float) y);
                path.lineTo((float) (x + width), (float) y);
                path.lineTo((float) (x + width * 0.75D), (float) (y + height));
                path.lineTo((float) (x + width * 0.25D), (float) (y + height));
                path.closePath();
                return path;
            }
            default:
                return new Rectangle2D.Double(x, y, width, height);
        }
    }

    /**
     * Nothing is filled for a transparent node or when fillPaintFor returns null.
     */
    protected void fillShape(Element node, Graphics2D graphics, Shape shape) {
        if (!node.isTransparent()) {
            Paint paint = this.fillPaintFor(node, graphics);
            if (paint != null) {
                graphics.setPaint(paint);
                graphics.fill(shape);
            }

        }
    }

    /**
     * Darkens only group nodes, and only when enabled and the base color is not null: each channel
     * drops 20 per nesting level, floored at 0, with alpha kept. E.g. (200,150,30) at depth 2
     * becomes (160,110,0).
     */
    protected Color fillColor(Element node, boolean highlighted) {
        Color color = super.fillColor(node, highlighted);
        if (this.getEnabled() && color != null) {
            Node graphNode = node.getNode();
            if (graphNode != null) {
                // Nodes whose graph has no GraphTree, and nodes that are not groups, keep the base
                // color.
                GraphTree tree = GraphTree.forGraph(graphNode.getGraph());
                if (tree != null && tree.isGroupNode(graphNode)) {
                    Color shaded = color;
                    int depth = tree.getNestingDepth(graphNode);
                    if (depth > 0) {
                        // darker for each nesting level of the group
                        shaded = new Color(Math.max(color.getRed() - 20 * depth, 0), Math.max(color.getGreen() - 20 * depth, 0), Math.max(color.getBlue() - 20 * depth, 0), color.getAlpha());
                    }

                    color = shaded;
                }
            }
        }

        return color;
    }

    /**
     * For the square kind, with Element.strictMode off, a bevel in the fill color replaces the
     * outline, and a null fill color draws nothing at all.
     */
    protected void strokeShape(Element node, Graphics2D graphics, Shape shape) {
        boolean strict = Element.strictMode;
        if (this.shapeKind == KIND_SQUARE) {
            Color color = this.fillColor(node, this.isHighlighted(node, graphics));
            if (color == null) {
                return;
            }

            graphics.setColor(color);
            this.drawBevel(node, graphics, true);
            if (!strict) {
                return;
            }
        }

        // Other kinds are outlined with the node's line stroke and the caller's stroke is put back
        // afterwards; a null line color draws nothing.
        Color color = this.lineColor(node, this.isHighlighted(node, graphics));
        if (color != null) {
            Stroke stroke = graphics.getStroke();
            graphics.setStroke(node.getLineStroke());
            graphics.setColor(color);
            draw: {
                if (this.shapeKind == KIND_ELLIPSE) {
                    HintValue modeHint = (HintValue) graphics.getRenderingHint(RenderHints.KEY_PAINT_MODE);
                    Object antialiasing = graphics.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
                    // Antialiasing is forced only when it is not already on and the paint-mode
                    // hint is missing or not in fast mode; the earlier antialiasing hint is
                    // restored right after the draw.
                    if (!RenderingHints.VALUE_ANTIALIAS_ON.equals(antialiasing) && (modeHint == null || !modeHint.isFastMode())) {
                        // ellipses get antialiased outlines even when the context has it off
                        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                        graphics.draw(shape);
                        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasing);
                        if (!strict) {
                            break draw;
                        }
                    }

                    graphics.draw(shape);
                    if (strict) {
                        graphics.draw(shape);
                    }
                } else {
                    graphics.draw(shape);
                }
            }

            graphics.setStroke(stroke);
        }
    }

    /**
     * Draws a one-pixel frame on the box edges: left and top in the light shade and bottom and
     * right in the dark one when raised, swapped otherwise. The shades come from brighter and
     * darker of the current color, and the caller's paint is restored at the end.
     */
    private void drawBevel(Element node, Graphics2D graphics, boolean raised) {
        double x = node.getX();
        double y = node.getY();
        double width = node.getWidth();
        double height = node.getHeight();
        Paint paint = graphics.getPaint();
        Color color = graphics.getColor();
        Color light = color.brighter();
        Color dark = color.darker();
        base: {
            if (!raised) {
                graphics.setColor(dark);
                if (!Element.strictMode) {
                    break base;
                }
            }

            if (paint != color) {
                graphics.setColor(color);
            }
        }

        graphics.setColor(raised ? light : dark);
        // One Rectangle2D from Painter2.getInstance() serves all four edges; its frame is reset
        // before each fill.
        Rectangle2D.Double rect = Painter2.getInstance().tempRect;
        rect.setFrame(x, y, 1.0D, height);
        graphics.fill(rect);
        rect.setFrame(x + 1.0D, y, width - 2.0D, 1.0D);
        graphics.fill(rect);
        graphics.setColor(raised ? dark : light);
        rect.setFrame(x + 1.0D, y + height - 1.0D, width - 1.0D, 1.0D);
        graphics.fill(rect);
        rect.setFrame(x + width - 1.0D, y, 1.0D, height - 1.0D);
        graphics.fill(rect);
        graphics.setPaint(paint);
    }

    /**
     * Any byte is accepted; codes outside 0 to 10 paint and hit-test as a rectangle.
     */
    public void setShapeKind(byte kind) {
        this.shapeKind = kind;
    }

    public byte getShapeKind() {
        return this.shapeKind;
    }

    /**
     * In this class, it only gates the group-depth shading in fillColor.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    protected Shape getShape(Element node) {
        return this.buildShape(node);
    }

    /**
     * Hit-testing uses the same shape as painting, so points in the corner regions of a diamond's
     * box miss.
     */
    public boolean contains(Element node, double x, double y) {
        return this.buildShape(node).contains(x, y);
    }
}
