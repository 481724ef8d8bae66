// Stands in for the host IDE's API: a place that navigation opens.
package com.intellij.navigation;

import com.intellij.openapi.vfs.VirtualFile;

public interface NavigationTarget {
  VirtualFile getFile();

  /** The offset in the file where the caret goes. */
  int getOffset();
}
