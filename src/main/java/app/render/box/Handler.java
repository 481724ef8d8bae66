package app.render.box;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A column of a table node, with its value and its child columns.
 */
public class Handler extends ValueHolder
{
  private final List parent;
  private final List children = new ArrayList();
  private boolean selected;

  /**
   * A top-level column of the table.
   */
  public Handler(Bundle bundle, Object value)
  {
    this(bundle.handlers, value);
  }

  /**
   * A child column of the given column.
   */
  public Handler(Handler parent, Object value)
  {
    this(parent.children, value);
  }

  private Handler(List parent, Object value)
  {
    this.parent = parent;
    this.value = value;
    // A column joins its parent list in the constructor, so the order of creation is the column
    // order.
    parent.add(this);
  }

  /**
   * Whether the column is selected.
   */
  public boolean matches()
  {
    return selected;
  }

  public void setSelected(boolean selected)
  {
    this.selected = selected;
  }

  public int childCount()
  {
    return children.size();
  }

  public Handler getChild(int index)
  {
    return (Handler) children.get(index);
  }

  public Collection getHandlers()
  {
    return children;
  }

  /**
   * Takes the column, with its child columns, out of the table.
   */
  public void remove()
  {
    // The column leaves its parent list by equality; its child columns stay held by it and leave
    // the table with it.
    parent.remove(this);
  }
}
