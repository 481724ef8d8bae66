package com.intellij.platform.lsp.impl.navigation

import com.intellij.injected.editor.VirtualFileWindow
import com.intellij.model.psi.ImplicitReferenceProvider
import com.intellij.model.psi.PsiSymbolReference
import com.intellij.openapi.components.service
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.util.TextRange
import com.intellij.platform.lsp.impl.LspServerManagerImpl
import com.intellij.platform.lsp.util.getOffsetInDocument
import com.intellij.platform.lsp.util.getRangeInDocument
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

/**
 * LspImplicitReferenceProvider provides [LspSymbolReference]s for files that are open in LSP servers.
 */
internal class LspImplicitReferenceProvider : ImplicitReferenceProvider {
  override fun getImplicitReference(element: PsiElement, offsetInElement: Int): PsiSymbolReference? {
    // Implicit references are requested only for the whole file, never for an element inside it.
    val psiFile = element as? PsiFile ?: return null
    val file = psiFile.virtualFile ?: return null
    if (file is VirtualFileWindow) {
      // Go To Declaration from an injected language zone (e.g. Markdown inside Python) is not supported
      return null
    }

    // Bail as early as possible when this is not needed:
    // only Go To Declaration gets implicit references, other navigation actions use the actual reference under the cursor.
    if (!service<CurrentActionHolder>().runningGoToDeclarationAction) return null

    // Files not open in any LSP server get no reference, which skips the document lookup and all
    // requests.
    val lspServersAndOpenFiles = LspServerManagerImpl.getInstanceImpl(element.project)
      .getServersWithThisFileOpen(file)
      .takeIf { it.isNotEmpty() } ?: return null

    // Only an already loaded document is used; without one, offsets from the servers cannot be
    // mapped, so no reference is offered.
    val document = FileDocumentManager.getInstance().getCachedDocument(file) ?: return null

    val lspServersAndLocationLinks = lspServersAndOpenFiles.mapNotNull { lspServerImpl ->
      if (!lspServerImpl.descriptor.lspGoToDefinitionSupport) return@mapNotNull null
      // Servers that return no definitions are left out, so an empty result from every server
      // yields no reference.
      LspServerAndLocationLinks(lspServerImpl, lspServerImpl.requestExecutor.getElementDefinitions(file, offsetInElement).takeIf { it.isNotEmpty() }
                                               ?: return@mapNotNull null)
    }.takeIf { it.isNotEmpty() } ?: return null

    val locationLinks = lspServersAndLocationLinks.flatMap { it.locationLinks }
    // Special case: for `a.b`, when the cursor is before the dot, definition position is calculated from the following identifier,
    // so range of caret offset length should be returned (and this is the only place where we need this specific handling)
    val shouldUseOnlyCaretRange = locationLinks.any { locationLink ->
      val originSelectionRange = locationLink.originSelectionRange ?: return@any false
      // Set when any server reports an origin range starting after the caret, that is the following identifier;
      // every link then keeps the caret range.
      getOffsetInDocument(document, originSelectionRange.start)?.let { offsetInDocument -> offsetInDocument > offsetInElement } == true
    }

    var targetRange: TextRange? = null
    // Besides filtering, this pass computes targetRange as a side effect, so it must run before
    // the null check below.
    val filteredLspServersAndLocationLinks = lspServersAndLocationLinks.mapNotNull { lspServerAndLocationLinks ->
      val filteredLocationLinks = lspServerAndLocationLinks.locationLinks.mapNotNull { locationLink ->
        // For some reason, occasionally language servers send originSelectionRange that doesn't intersect with
        // the requested offset.
        // We skip such problem ranges.
        val originSelectionRange = locationLink.originSelectionRange
        val sourceRange = if (originSelectionRange != null && !shouldUseOnlyCaretRange) {
          getRangeInDocument(document, originSelectionRange)?.takeIf { it.containsOffset(offsetInElement) } ?: return@mapNotNull null
        } else {
          TextRange(offsetInElement, offsetInElement)
        }

        // Grows the reference range to cover every kept origin range across all servers, so one
        // reference spans them all; a link without an origin range, or any link in the special case above, adds
        // only the empty caret range.
        targetRange = targetRange?.union(sourceRange) ?: sourceRange
        locationLink
      }

      // remove lspServersAndLocationLinks without links when all links are filtered in the previous step
      if (filteredLocationLinks.isNotEmpty())
        LspServerAndLocationLinks(lspServerAndLocationLinks.lspServer, filteredLocationLinks)
      else null
    }

    // there could be the case when all links are filtered (range doesn't intersect with the reference range)
    if (targetRange == null) return null

    return LspSymbolReference(
      element = psiFile,
      rangeInElement = targetRange!!,
      lspServersAndLocationLinks = filteredLspServersAndLocationLinks)
  }
}
