// Stands in for the host IDE's API: something a reference resolves to.
package com.intellij.model;

public interface Symbol {
  Pointer<? extends Symbol> createPointer();
}
