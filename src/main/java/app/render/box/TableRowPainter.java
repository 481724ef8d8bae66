/*
 * Draws a table row's outline as a closed path on the row geometry's shared GeneralPath. The first
 * row of a ChangeHandler group gets a pointed marker on its edge. The last row of such a group
 * stretches down to the geometry's lastRowBottom. getRowStyle picks the style key from the row's
 * selection state.
 */
package app.render.box;

import graph.paint.Element;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.List;

final class TableRowPainter extends RowPainterBase {

    private TableRowPainter() {
        super(null);
    }

    void paint(Element element, Graphics2D graphics, boolean flag) {
        RowGeometry rowGeometry = getRowGeometry(element);
        Rectangle2D rectangle2D = PainterSupport.getBounds(element);
        GeneralPath generalPath = rowGeometry.path;
        // The path belongs to the row geometry and is reused on each paint, so it is cleared
        // first.
        generalPath.reset();
        double x1 = rectangle2D.getX();
        double x = rowGeometry.edgeX;
        // The last row ends at lastRowBottom instead of at the bottom of its own bounds.
        double y1 = isLastRow(element) ? rowGeometry.lastRowBottom : rectangle2D.getY() + rectangle2D.getHeight();
        if(isFirstRow(element)) {
            // The first row's outline carries a pointed marker on its edge.
            double y = rowGeometry.markerTop;
            generalPath.moveTo((float)x, (float)y1);
            generalPath.lineTo((float)x1, (float)y1);
            generalPath.lineTo((float)x1, (float)y);
            generalPath.lineTo((float)x, (float)y);
            // The tip sits markerWidth right of the edge, halfway down the marker. For example,
            // markerTop 10 and markerHeight 8 put the tip at y 14, and the outline returns to the
            // edge at y 18.
            generalPath.lineTo((float)(x + rowGeometry.markerWidth), (float)(y + rowGeometry.markerHeight * 0.5));
            generalPath.lineTo((float)x, (float)(y + rowGeometry.markerHeight));
            // When the flag is false, only the marker outline is closed and drawn. Otherwise the
            // rectangle below is added to the same path as a second subpath.
            if(!RenderFlags.CLOSE_OUTLINE) {
                generalPath.closePath();
                graphics.draw(generalPath);
                return;
            }
        }
        double y2 = rectangle2D.getY();
        generalPath.moveTo((float)x, (float)y1);
        generalPath.lineTo((float)x1, (float)y1);
        generalPath.lineTo((float)x1, (float)y2);
        generalPath.lineTo((float)x, (float)y2);
        generalPath.closePath();
        graphics.draw(generalPath);
    }

    TableRowStyle getRowStyle(Element element) {
        TableRow row = PainterSupport.getRowInfo(element);
        return PainterSupport.getStyle(element, row.isRowSelected() ? "y.view.tabular.TableNodePainter.ROW_SELECTION_STYLE" : "y.view.tabular.TableNodePainter.ROW_STYLE");
    }

    private static boolean isFirstRow(Element element) {
        TableRow row = PainterSupport.getRowInfo(element);
        // Rows in a group that is not a ChangeHandler never count as first.
        return (row.getGroup() instanceof ChangeHandler) && (row.getIndex() == 0);
    }

    private static boolean isLastRow(Element element) {
        TableRow row = PainterSupport.getRowInfo(element);
        RowGroup group = row.getGroup();
        List rows = group.getRows();
        // For example, with 5 rows in the group, only the row at position 4 counts as last.
        return (group instanceof ChangeHandler) && (rows.indexOf(row) == rows.size() - 1);
    }

   TableRowPainter(PainterFactory factory) {
      this();
   }
}
