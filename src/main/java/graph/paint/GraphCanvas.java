/*
 * A view that paints its edges through their edge realizers, in full or in sloppy mode. Nodes are
 * not painted here. An instance initializer installs NodePainter and EdgePainter as the prototypes
 * for node and edge realizers.
 */
package graph.paint;

import graph.base.EdgeCursor;
import graph.base.Node;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

/**
 * A view that paints all of its edges.
 */
final class GraphCanvas extends Graph2DView implements EditorContext {

    {
        // An instance initializer runs before the body of every constructor, so the prototypes are
        // in place however the canvas is built.
        setNodeRealizerPrototype(new NodePainter());
        setEdgeRealizerPrototype(new EdgePainter());
    }

    public void paint(Graphics2D g) {
        boolean strict = Element.strictMode;
        EdgeCursor cursor = edges();
        while (cursor.valid()) {
            EdgeRealizer conn = getEdgeRealizer(cursor.current());
            conn.paint(g);
            cursor.advance();
            if (strict)
                break;
        }
    }

    public void paintSloppy(Graphics2D g) {
      boolean strict = Element.strictMode;
      EdgeCursor cursor = edges();
      while (cursor.valid()) {
          EdgeRealizer conn = getEdgeRealizer(cursor.current());
          conn.paintSloppy(g);
          cursor.advance();
          if (strict)
              break;
      }
    }
    
    public Rectangle getBounds() {
        return getBoundingBox();
    }

    /**
     * Overload that takes a point and passes its coordinates to the two-double nodeAt.
     */
    Node nodeAt(Point2D pos) {
        return nodeAt(pos.getX(), pos.getY());
    }
}
