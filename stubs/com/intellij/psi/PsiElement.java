// Stands in for the host IDE's API: a part of a file's syntax tree, here a range of the file's text.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;

public class PsiElement {
  private final PsiFile file;
  private final TextRange textRange;

  public PsiElement(PsiFile file, TextRange textRange) {
    this.file = file;
    this.textRange = textRange;
  }

  public PsiFile getContainingFile() {
    return file;
  }

  public Project getProject() {
    return file.getProject();
  }

  public TextRange getTextRange() {
    return textRange;
  }
}
