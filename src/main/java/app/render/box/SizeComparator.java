/*
 * Sorts change handlers so that those whose BoxInsets hold the most children come first, reading
 * the counts from the owner layout's vertical or horizontal map.
 */
package app.render.box;

import graph.util.IntOrder;

import java.util.Comparator;

class SizeComparator implements Comparator
{
  private final boolean vertical;
  private final BoxLayout owner;

  SizeComparator(BoxLayout boxLayout, boolean vertical)
  {
    this.owner = boxLayout;
    this.vertical = vertical;
  }

  /**
   * Orders the two handlers by descending children count, taken from
   * the vertical or the horizontal map of the owner.
   */
  public int compare(Object o1, Object o2)
  {
    ChangeHandler p1 = (ChangeHandler) o1;
    ChangeHandler p2 = (ChangeHandler) o2;
    int a;
    int b;
    if (vertical) {
      a = ((BoxInsets) BoxLayout.verticalMap(owner).get(p1)).children.size();
      b = ((BoxInsets) BoxLayout.verticalMap(owner).get(p2)).children.size();
      // With fallThrough set, the vertical comparator also uses the horizontal counts, so both
      // orders agree.
      if (BoxElement.fallThrough) {
        a = ((BoxInsets) BoxLayout.horizontalMap(owner).get(p1)).children.size();
        b = ((BoxInsets) BoxLayout.horizontalMap(owner).get(p2)).children.size();
      }
    } else {
      a = ((BoxInsets) BoxLayout.horizontalMap(owner).get(p1)).children.size();
      b = ((BoxInsets) BoxLayout.horizontalMap(owner).get(p2)).children.size();
    }
    // The arguments are swapped to get descending order: with counts 3 and 5, p2 comes first.
    return IntOrder.compare(b, a);
  }

}
