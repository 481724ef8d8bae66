// Stands in for the host IDE's API: a symbol that can be navigated to.
package com.intellij.navigation;

import com.intellij.model.Symbol;
import com.intellij.openapi.project.Project;

import java.util.Collection;

public interface NavigatableSymbol extends Symbol {
  Collection<? extends NavigationTarget> getNavigationTargets(Project project);
}
