package app.render.box;

import F.P.Rl;

import java.util.ArrayList;

/**
 * The label model of a label that names a table column by its value; the label stands beside the
 * node.
 */
public class Resolver extends Rl
{
  public Resolver()
  {
    super(null, null);
  }

  /**
   * The column of the table whose value equals the given one, or null.
   */
  public static Handler find(Container container, Object value)
  {
    ArrayList columns = new ArrayList(container.getBundle().getHandlers());
    // Walks the columns depth-first with a stack, taking the last column first and then its
    // children, so the first match in that order is returned; a column whose value is null never
    // matches.
    while (!columns.isEmpty())
    {
      Handler handler = (Handler) columns.remove(columns.size() - 1);
      if (handler.value != null && handler.value.equals(value))
      {
        return handler;
      }
      columns.addAll(handler.getHandlers());
    }
    return null;
  }
}
