package app.render.box;

import graph.paint.Element;
import graph.util.DataProvider;

import java.awt.geom.Rectangle2D;

/**
 * Reads what the table painters need for an element: its bounds, and the row and styles that its
 * graph's data providers hold for its node.
 */
final class PainterSupport
{
  static Rectangle2D getBounds(Element element)
  {
    return BoxGeometry.boundsOf(element);
  }

  static TableRow getRowInfo(Element element)
  {
    // A provider under the TableRow class key must hold TableRow values, or this throws
    // ClassCastException.
    return (TableRow) get(element, TableRow.class);
  }

  static TableRowStyle getStyle(Element element, String key)
  {
    return (TableRowStyle) get(element, key);
  }

  private static Object get(Element element, Object key)
  {
    DataProvider data = element.getNode().getGraph().getDataProvider(key);
    // A graph with no provider under the key gives null rather than failing.
    return data == null ? null : data.get(element.getNode());
  }
}
