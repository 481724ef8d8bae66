// Stands in for the host IDE's API: a virtual file that shows an injected fragment of another file.
package com.intellij.injected.editor;

import com.intellij.openapi.vfs.VirtualFile;

public interface VirtualFileWindow {
  /** The host file that holds the fragment. */
  VirtualFile getDelegate();
}
