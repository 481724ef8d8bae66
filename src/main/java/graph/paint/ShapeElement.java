/*
 * Node realizer whose look comes from a ShapeNode picked by kind, plus a stored drop shadow colour
 * and offsets.
 */
package graph.paint;

import java.awt.Color;

/**
 * A node realizer painted as one of ShapeNode's shapes, with an optional drop shadow.
 */
public class ShapeElement extends Element {
    private ShapeNode shape = new ShapeNode();
    private Color dropShadowColor;
    /**
     * Offsets are bytes, so each lies between -128 and 127.
     */
    private byte dropShadowOffsetX;
    private byte dropShadowOffsetY;

    /**
     * One of ShapeNode's KIND_* values.
     */
    public byte getShapeType() {
        return shape.getShapeKind();
    }

    public void setShapeType(byte type) {
        // Swaps in a fresh ShapeNode, so getPaintSource returns the new shape from then on.
        shape = new ShapeNode(type);
    }

    public Color getDropShadowColor() {
        return dropShadowColor;
    }

    public byte getDropShadowOffsetX() {
        return dropShadowOffsetX;
    }

    public byte getDropShadowOffsetY() {
        return dropShadowOffsetY;
    }

    public void setDropShadow(Color color, byte offsetX, byte offsetY) {
        dropShadowColor = color;
        dropShadowOffsetX = offsetX;
        dropShadowOffsetY = offsetY;
    }

    /**
     * Hands painting to the current ShapeNode.
     */
    protected PaintSource getPaintSource() {
        return shape;
    }
}
