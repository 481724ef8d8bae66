// Stands in for the host IDE's API: restores an object later, or gives null once it is gone.
package com.intellij.model;

public interface Pointer<T> {
  T dereference();
}
