// Stands in for the host IDE's API: helpers for collections.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public final class ContainerUtil {
  private ContainerUtil() { }

  /** The elements that meet the condition, in order. */
  public static <T> List<T> filter(Collection<? extends T> collection, Predicate<? super T> condition) {
    List<T> result = new ArrayList<>();
    for (T t : collection) {
      if (condition.test(t)) {
        result.add(t);
      }
    }
    return result;
  }

  /** The mapped elements in an array of the empty array's type. */
  public static <T, V> V[] map2Array(Collection<? extends T> collection, V[] emptyArray, Function<? super T, ? extends V> mapper) {
    V[] result = Arrays.copyOf(emptyArray, collection.size());
    int i = 0;
    for (T t : collection) {
      result[i++] = mapper.apply(t);
    }
    return result;
  }
}
