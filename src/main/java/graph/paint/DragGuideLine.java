/*
 * Drawable for a horizontal guide through the owner's anchor that spans both the anchor x and the
 * mouse x with 60 units of overhang on each side, plus a marker drawn at the anchor.
 */
package graph.paint;

import graph.geom.MouseCoordinates;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

class DragGuideLine implements Drawable {
    private final OwnerNode owner;
    private final MouseCoordinates mouseCoordinates;

    DragGuideLine(OwnerNode owner, MouseCoordinates mouseCoordinates) {
        this.owner = owner;
        this.mouseCoordinates = mouseCoordinates;
    }

    public void paint(Graphics2D graphics) {
        double minX = Math.min(this.owner.getAnchor().x, this.mouseCoordinates.x);
        double maxX = Math.max(this.owner.getAnchor().x, this.mouseCoordinates.x);
        graphics.draw(new Line2D.Double(minX - 60.0D, this.owner.getAnchor().y, maxX + 60.0D, this.owner.getAnchor().y));
        RectPainter.drawMarker(graphics, this.owner.getAnchor().x, this.owner.getAnchor().y);
    }

    /**
     * Covers x from minX-70 to maxX+60 and 20 above and below the anchor: anchor (100,50) with
     * mouse x 40 gives a rectangle at (-30,30) of size 190x40.
     */
    public Rectangle getBounds() {
        double minX = Math.min(this.owner.getAnchor().x, this.mouseCoordinates.x);
        double maxX = Math.max(this.owner.getAnchor().x, this.mouseCoordinates.x);
        return new Rectangle((int) (minX - 60.0D - 10.0D), (int) (this.owner.getAnchor().y - 20.0D), (int) (maxX - minX + 130.0D), 40);
    }
}
