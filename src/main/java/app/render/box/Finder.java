package app.render.box;

import F.P.Rl;

import java.util.ArrayList;

/**
 * The label model of a label that names a table row by its value; the label stands beside the
 * node.
 */
public class Finder extends Rl
{
  public Finder()
  {
    super(null, null);
  }

  /**
   * The row of the table whose value equals the given one, or null.
   */
  public static Group find(Container container, Object value)
  {
    ArrayList rows = new ArrayList(container.getBundle().getGroups());
    // Walks the rows depth-first with a stack, taking the last row first and then its children, so
    // the first match in that order is returned; a row whose value is null never matches.
    while (!rows.isEmpty())
    {
      Group group = (Group) rows.remove(rows.size() - 1);
      if (group.value != null && group.value.equals(value))
      {
        return group;
      }
      rows.addAll(group.getGroups());
    }
    return null;
  }
}
