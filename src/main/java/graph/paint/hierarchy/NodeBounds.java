/*
 * Holds a node's bounds and insets, together with a flag for whether it can be selected.
 */
package graph.paint.hierarchy;

import graph.geom.Insets2;

import java.awt.geom.Rectangle2D;

public interface NodeBounds {
  void setSelectable( boolean selectable );
  boolean isSelectable();

  Rectangle2D.Double getBounds();
  void setInsets(Insets2 i);
  Insets2 getInsets();
}
