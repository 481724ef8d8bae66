/*
 * Wraps one LSP location link and its target file as a navigatable symbol; its pointer rebuilds
 * the symbol from the same link, and navigation yields exactly one target.
 */
package com.intellij.platform.lsp.impl.navigation

import com.intellij.model.Pointer
import com.intellij.navigation.NavigatableSymbol
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import org.eclipse.lsp4j.LocationLink

/**
 * Represents an LSP Symbol which we can navigate to.
 */
class LspNavigatableSymbol(
  private val targetFile: VirtualFile,
  private val locationLink: LocationLink
) : NavigatableSymbol {
  /**
   * Restoring yields null once the target file is no longer valid, so no symbol is rebuilt for it.
   */
  override fun createPointer(): Pointer<LspNavigatableSymbol> = Pointer { if (targetFile.isValid) LspNavigatableSymbol(targetFile, locationLink) else null }

  override fun getNavigationTargets(project: Project): List<LspNavigationTarget> = listOf(LspNavigationTarget(project, targetFile, locationLink))
}
