// Stands in for the host IDE's API: an extension that the host calls for each element of a file it highlights.
package com.intellij.lang.annotation;

import com.intellij.psi.PsiElement;

public interface Annotator {
  void annotate(PsiElement element, AnnotationHolder holder);
}
