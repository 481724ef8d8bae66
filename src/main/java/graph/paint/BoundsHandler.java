/*
 * Callback interface that receives a binding together with its bounds rectangle.
 */
package graph.paint;

import java.awt.geom.Rectangle2D;

public interface BoundsHandler {
    void accept(Binding binding, Rectangle2D bounds);
}
