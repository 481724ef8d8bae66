package com.intellij.platform.lsp.impl.navigation

import com.intellij.model.psi.PsiSymbolReference
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import java.net.URI
import java.nio.file.Path

/**
 * A reference over [rangeInElement] that resolves to the definitions the servers gave, one symbol for each definition
 * whose file exists.
 */
class LspSymbolReference(private val element: PsiElement,
                         private val rangeInElement: TextRange,
                         private val lspServersAndLocationLinks: List<LspServerAndLocationLinks>) : PsiSymbolReference {
  override fun getElement(): PsiElement = element

  override fun getRangeInElement(): TextRange = rangeInElement

  /**
   * Definitions of all servers are joined in server order. A link whose file is not valid is
   * dropped, not failed on. Path.of needs targetUri to be an absolute file URI.
   */
  override fun resolveReference(): List<LspNavigatableSymbol> =
    lspServersAndLocationLinks.flatMap { it.locationLinks }.mapNotNull { locationLink ->
      VirtualFile(Path.of(URI(locationLink.targetUri))).takeIf { it.isValid }?.let { LspNavigatableSymbol(it, locationLink) }
    }
}
