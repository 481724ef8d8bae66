// Stands in for the host IDE's API: where completion was called.
package com.intellij.codeInsight.completion;

import com.intellij.psi.PsiFile;

public class CompletionParameters {
  private final PsiFile originalFile;
  private final int offset;
  private final boolean autoPopup;

  public CompletionParameters(PsiFile originalFile, int offset, boolean autoPopup) {
    this.originalFile = originalFile;
    this.offset = offset;
    this.autoPopup = autoPopup;
  }

  public PsiFile getOriginalFile() {
    return originalFile;
  }

  /** The caret offset. */
  public int getOffset() {
    return offset;
  }

  /** Whether completion popped up while typing rather than being called. */
  public boolean isAutoPopup() {
    return autoPopup;
  }
}
