package com.intellij.platform.lsp.impl

import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.lsp.util.getLsp4jPosition
import org.eclipse.lsp4j.*
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Sends requests about a file to a server and waits for the answers; a request that fails or times out gives no
 * result.
 */
class LspRequestExecutor internal constructor(private val server: LspServerImpl) {
  /** The definitions of the symbol at [offset] in [file]. */
  fun getElementDefinitions(file: VirtualFile, offset: Int): List<LocationLink> {
    val position = getPosition(file, offset) ?: return emptyList()
    val result = send { server.languageServer.textDocumentService.definition(DefinitionParams(position.textDocument, position.position)) }
                 ?: return emptyList()
    // Plain locations become links whose target range and selection range are both the location's
    // range.
    return if (result.isLeft) result.left.map { LocationLink(it.uri, it.range, it.range) } else result.right
  }

  /**
   * The completion items at [offset] in [file]. In an automatic popup, a character before the caret that the server
   * names as a trigger is sent as the trigger.
   */
  fun getCompletionItems(file: VirtualFile, offset: Int, isAutoPopup: Boolean): List<CompletionItem> {
    val position = getPosition(file, offset) ?: return emptyList()
    val text = FileDocumentManager.getInstance().getDocument(file)!!.charsSequence
    // Only the character just before the caret can be a trigger; at offset 0 there is none, so the
    // request counts as invoked.
    val trigger = if (isAutoPopup && offset > 0) text[offset - 1].toString() else null
    // A server that names no trigger characters makes every request an invoked one.
    val context = if (trigger != null && server.capabilities.completionProvider?.triggerCharacters.orEmpty().contains(trigger))
      CompletionContext(CompletionTriggerKind.TriggerCharacter, trigger)
    else CompletionContext(CompletionTriggerKind.Invoked)
    val result = send { server.languageServer.textDocumentService.completion(CompletionParams(position.textDocument, position.position, context)) }
                 ?: return emptyList()
    return if (result.isLeft) result.left else result.right.items
  }

  private fun getPosition(file: VirtualFile, offset: Int): TextDocumentPositionParams? {
    val document = FileDocumentManager.getInstance().getDocument(file) ?: return null
    // An offset may equal the text length, the position after the last character; anything beyond
    // it gives no position.
    if (offset < 0 || offset > document.textLength) return null
    return TextDocumentPositionParams(TextDocumentIdentifier(LspServerImpl.uri(file)), document.getLsp4jPosition(offset))
  }

  internal fun <T> send(request: () -> CompletableFuture<T>): T? =
    try {
      // Blocks the caller for up to TIMEOUT_SECONDS; a timeout, failure or interrupt is logged and
      // gives null.
      request().get(LspServerImpl.TIMEOUT_SECONDS, TimeUnit.SECONDS)
    }
    catch (e: Exception) {
      LOG.log(Level.WARNING, "Language server request failed", e)
      null
    }

  companion object {
    private val LOG = Logger.getLogger(LspRequestExecutor::class.java.name)
  }
}
