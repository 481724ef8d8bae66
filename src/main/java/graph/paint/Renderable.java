/*
 * Label painting, on top of the F.Q.P_ type it extends.
 */
package graph.paint;

import java.awt.Graphics2D;

/**
 * Paints a label.
 */
public interface Renderable extends F.Q.P_ {
    void paint(Label label, Graphics2D g);
}
