// Stands in for the host IDE's API: an extension that gives a reference at an offset where the syntax tree holds none.
package com.intellij.model.psi;

import com.intellij.psi.PsiElement;

public interface ImplicitReferenceProvider {
  PsiSymbolReference getImplicitReference(PsiElement element, int offsetInElement);
}
