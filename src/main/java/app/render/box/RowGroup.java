package app.render.box;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of table rows, in order.
 */
class RowGroup
{
  private final List rows = new ArrayList();

  List getRows()
  {
    // Returns the list itself; rows join it and leave it through this reference.
    return rows;
  }
}
