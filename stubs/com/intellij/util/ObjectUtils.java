// Stands in for the host IDE's API: small helpers for objects.
package com.intellij.util;

public final class ObjectUtils {
  private ObjectUtils() { }

  /** The object as the class, or null if it is not one. */
  public static <T> T tryCast(Object object, Class<T> aClass) {
    return aClass.isInstance(object) ? aClass.cast(object) : null;
  }
}
