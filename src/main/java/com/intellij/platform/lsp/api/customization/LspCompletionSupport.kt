package com.intellij.platform.lsp.api.customization

import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.lookup.LookupElement
import org.eclipse.lsp4j.CompletionItem

/**
 * Turns a language server's completion items into completion entries.
 */
class LspCompletionSupport {
  /** Whether the server is asked for completion items at [parameters]. */
  fun shouldRunCodeCompletion(parameters: CompletionParameters): Boolean = true

  /** The entry for [item]; it inserts the item's edit text, else its insert text, else its label. */
  fun createLookupElement(parameters: CompletionParameters, item: CompletionItem): LookupElement? {
    // A text edit is either a plain edit or an insert-replace edit; both carry newText, which
    // takes priority over insertText and label.
    val editText = item.textEdit?.let { if (it.isLeft) it.left.newText else it.right.newText }
    return LookupElement(editText ?: item.insertText ?: item.label)
  }
}
