package graph.paint.hierarchy;

import java.util.Comparator;

/**
 * A comparator that sorts objects by their string form.
 */
class TextComparator implements Comparator {
  /**
   * Null elements throw a NullPointerException.
   */
  public int compare(Object lhs, Object rhs) {
    return (lhs.toString()).compareTo(rhs.toString());
  }
}
