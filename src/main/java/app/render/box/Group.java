package app.render.box;

import java.util.Collection;

/**
 * A row of a table node, with its value and its child rows.
 */
public class Group extends TableRow
{
  private final RowGroup children = new RowGroup();

  /**
   * A top-level row of the table.
   */
  public Group(Bundle bundle, Object value)
  {
    this(bundle.groups, value);
  }

  /**
   * A child row of the given row.
   */
  public Group(Group parent, Object value)
  {
    this(parent.children, value);
  }

  private Group(RowGroup rows, Object value)
  {
    // TableRow appends the row to its list, so the row is already in place before its value is
    // set.
    super(rows);
    this.value = value;
  }

  /**
   * Whether the row is selected.
   */
  public boolean matches()
  {
    return isRowSelected();
  }

  public void setSelected(boolean selected)
  {
    this.selected = selected;
  }

  public int groupCount()
  {
    return children.getRows().size();
  }

  public Group getGroup(int index)
  {
    return (Group) children.getRows().get(index);
  }

  public Collection getGroups()
  {
    return children.getRows();
  }

  /**
   * Takes the row, with its child rows, out of the table.
   */
  public void remove()
  {
    // Removes the row from the list it joined; its child rows stay held by it and leave the table
    // with it.
    getGroup().getRows().remove(this);
  }
}
