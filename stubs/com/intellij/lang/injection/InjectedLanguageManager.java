// Stands in for the host IDE's API: maps offsets in injected fragments to their host file.
// This host injects no fragments at an offset, so an offset maps to itself.
package com.intellij.lang.injection;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

public final class InjectedLanguageManager {
  private static final InjectedLanguageManager INSTANCE = new InjectedLanguageManager();

  /**
   * The project is ignored; IntelliJ gives each project its own manager.
   */
  public static InjectedLanguageManager getInstance(Project project) {
    return INSTANCE;
  }

  public int injectedToHost(PsiElement element, int offset) {
    return offset;
  }
}
