/*
 * Holds a table's top-level rows and columns in creation order; the Group and Handler constructors
 * that take a bundle add themselves here.
 */
package app.render.box;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The rows and columns of a table node: its top-level groups and handlers.
 */
public class Bundle
{
  final RowGroup groups = new RowGroup();
  final List handlers = new ArrayList();

  public int groupCount()
  {
    return groups.getRows().size();
  }

  public Group getGroup(int index)
  {
    return (Group) groups.getRows().get(index);
  }

  /**
   * Returns the live list, so removing from it takes rows out of the table.
   */
  public Collection getGroups()
  {
    return groups.getRows();
  }

  public int handlerCount()
  {
    return handlers.size();
  }

  public Handler getHandler(int index)
  {
    return (Handler) handlers.get(index);
  }

  public Collection getHandlers()
  {
    return handlers;
  }
}
