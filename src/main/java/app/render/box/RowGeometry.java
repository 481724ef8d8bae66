package app.render.box;

import java.awt.geom.GeneralPath;

/**
 * The outline of a table row: its right edge, the bottom the last row reaches down to, and the
 * marker of a group's first row.
 */
final class RowGeometry
{
  /**
   * The fields are plain and mutable; RowPainterBase refills one instance for every row.
   */
  final GeneralPath path = new GeneralPath();
  double edgeX;
  double lastRowBottom;
  double markerTop;
  double markerWidth;
  double markerHeight;
}
