// Stands in for the host IDE's API: the syntax tree's root for a file; it spans the whole text.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;

public class PsiFile extends PsiElement {
  private final Project project;
  private final VirtualFile virtualFile;

  public PsiFile(Project project, VirtualFile virtualFile, int textLength) {
    super(null, new TextRange(0, textLength));
    this.project = project;
    this.virtualFile = virtualFile;
  }

  @Override
  public PsiFile getContainingFile() {
    return this;
  }

  @Override
  public Project getProject() {
    return project;
  }

  public VirtualFile getVirtualFile() {
    return virtualFile;
  }

  /** The file this one is a copy of; this host makes no copies. */
  public PsiFile getOriginalFile() {
    return this;
  }
}
