package app.render.box;

/**
 * A row of a table, with its cell value; it joins its group at the end.
 */
class TableRow extends ValueHolder
{
  private final RowGroup group;
  boolean selected;

  TableRow(RowGroup group)
  {
    this.group = group;
    group.getRows().add(this);
  }

  boolean isRowSelected()
  {
    return selected;
  }

  RowGroup getGroup()
  {
    return group;
  }

  int getIndex()
  {
    // Found by search, so this gives -1 once the row has left its group.
    return group.getRows().indexOf(this);
  }
}
