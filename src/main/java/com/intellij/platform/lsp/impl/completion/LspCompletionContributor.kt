/*
 * Supplies code completion from language servers. For each server that has the file open and
 * offers completion support, it requests items at the caret, using the host file offset, and turns
 * them into lookup elements. If an item's text edit lies on the caret's line and contains the
 * caret, the item gets a prefix matcher built from the document text between the edit start and
 * the caret. The IDE then filters the item against the text the edit will replace. A run of
 * consecutive items with the same edit range shares one result set, so the matcher is built once
 * per run.
 */
package com.intellij.platform.lsp.impl.completion

import com.intellij.codeInsight.completion.CompletionContributor
import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.injected.editor.VirtualFileWindow
import com.intellij.lang.injection.InjectedLanguageManager
import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.project.DumbAware
import com.intellij.platform.lsp.api.customization.LspCompletionSupport
import com.intellij.platform.lsp.impl.LspServerManagerImpl
import com.intellij.platform.lsp.util.getLsp4jPosition
import org.eclipse.lsp4j.CompletionItem
import org.eclipse.lsp4j.Position
import org.eclipse.lsp4j.Range

// TODO write tests for completion, check all corner-cases
internal class LspCompletionContributor : CompletionContributor(), DumbAware {

  override fun fillCompletionVariants(parameters: CompletionParameters, result: CompletionResultSet) {
    val originalFile = parameters.originalFile
    val project = originalFile.project
    if (project.isDefault) return

    val originalVirtualFile = originalFile.originalFile.virtualFile ?: return
    // For an injected fragment, the window file is swapped for its host file, because servers are
    // looked up and queried by the host file and its document.
    val originalOrInjectedVirtualFile = (originalVirtualFile as? VirtualFileWindow)?.delegate ?: originalVirtualFile
    val document = FileDocumentManager.getInstance().getDocument(originalOrInjectedVirtualFile) ?: return

    // parameters.offset is relative to the possibly injected PSI file, so it is mapped to the host
    // offset to match the host document and virtual file used below.
    val hostFileOffset = InjectedLanguageManager.getInstance(project).injectedToHost(originalFile, parameters.offset)
    val serverManager = LspServerManagerImpl.getInstanceImpl(project)
    for (server in serverManager.getServersWithThisFileOpen(originalOrInjectedVirtualFile)) {
      // Server requests run one after another, so cancellation is checked before each one.
      ProgressManager.checkCanceled()

      val completionSupport = server.descriptor.lspCompletionSupport ?: continue
      if (!completionSupport.shouldRunCodeCompletion(parameters)) continue

      val completionItems = server.requestExecutor.getCompletionItems(originalOrInjectedVirtualFile, hostFileOffset, parameters.isAutoPopup)
      addCompletionElements(completionSupport, parameters, document, hostFileOffset, completionItems, result)
    }
  }

  private fun addCompletionElements(completionSupport: LspCompletionSupport,
                                    parameters: CompletionParameters,
                                    document: Document,
                                    hostFileOffset: Int,
                                    completionItems: List<CompletionItem>,
                                    originalResultSet: CompletionResultSet) {
    var resultSet = originalResultSet
    // Starts as null, so a first run of items without a text edit matches the null range and keeps
    // the original result set without any recomputation.
    var lastCompletionItemRange: Range? = null
    val completionPosition = document.getLsp4jPosition(hostFileOffset)

    for (item in completionItems) {
      val element = completionSupport.createLookupElement(parameters, item) ?: continue

      val itemRange = getItemRange(item)
      // The matcher is rebuilt only when the range differs from the previous item's, so an
      // ordering that groups equal ranges avoids repeated prefix extraction.
      if (itemRange != lastCompletionItemRange) {
        lastCompletionItemRange = itemRange
        resultSet =
          if (itemRange == null) {
            originalResultSet
          }
          else {
            val matchingPrefix = getCompletionPrefix(document, completionPosition, itemRange)
            // When no prefix can be derived, or withPrefixMatcher gives null, items fall back to
            // the original result set and its default matcher.
            if (matchingPrefix != null) originalResultSet.withPrefixMatcher(matchingPrefix) ?: originalResultSet
            else {
              originalResultSet
            }
          }
      }

      resultSet.addElement(element)
    }
  }

  /**
   * Takes the range of a plain text edit, or the insert range (not the replace range) of an
   * insert-replace edit. An item with no text edit gives null.
   */
  private fun getItemRange(item: CompletionItem): Range? =
    item.textEdit?.let {
      if (it.isLeft) it.left.range else it.right.insert
    }

  private fun getCompletionPrefix(document: Document, completionPosition: Position, itemRange: Range): String? {
    // Only a range on a single line that is the caret's line, and that contains the caret, yields
    // a prefix. Any other range returns null.
    if (itemRange.start.line == itemRange.end.line && itemRange.start.line == completionPosition.line &&
        itemRange.start.character <= completionPosition.character && itemRange.end.character >= completionPosition.character) {
      // Both offsets come from the line start plus a character column, so the substring runs from
      // the edit start up to the caret and is empty when they coincide.
      val startOffset = document.getLineStartOffset(completionPosition.line) + itemRange.start.character
      val endOffset = document.getLineStartOffset(completionPosition.line) + completionPosition.character
      return document.charsSequence.subSequence(startOffset, endOffset).toString()
    }
    return null
  }
}
