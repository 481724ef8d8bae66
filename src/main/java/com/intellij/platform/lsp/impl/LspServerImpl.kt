/*
 * Starts the server process from the descriptor's command line when the object is built, and
 * speaks the protocol over the process's standard streams through an lsp4j launcher. Construction
 * returns only after initialize has been answered and initialized has been sent. The inner client
 * stores published diagnostics by file path on launcher threads, and quick fixes are requested for
 * each diagnostic every time diagnostics are read.
 */
package com.intellij.platform.lsp.impl

import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.lsp.api.LspServerDescriptor
import org.eclipse.lsp4j.*
import org.eclipse.lsp4j.launch.LSPLauncher
import org.eclipse.lsp4j.services.LanguageClient
import org.eclipse.lsp4j.services.LanguageServer
import java.net.URI
import java.nio.file.Path
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * A language server process started from its descriptor's command line, talked to over its standard streams.
 * It keeps the files it has open and the diagnostics it last published for each file.
 */
class LspServerImpl(project: Project, val descriptor: LspServerDescriptor) {
  /**
   * The process's standard input and output carry the protocol; the server's error stream goes to
   * this process's own.
   */
  private val process: Process = ProcessBuilder(descriptor.commandLine).redirectError(ProcessBuilder.Redirect.INHERIT).start()
  private val executor = Executors.newCachedThreadPool()
  private val openedFiles = ConcurrentHashMap.newKeySet<VirtualFile>()
  /**
   * Keyed by path because notifications name files by URI; each publish replaces the whole list
   * for that file.
   */
  private val diagnostics = ConcurrentHashMap<Path, List<Diagnostic>>()
  internal val languageServer: LanguageServer
  internal val capabilities: ServerCapabilities
  val requestExecutor = LspRequestExecutor(this)

  init {
    // Listening must start before initialize is sent, or its answer would never be read.
    val launcher = LSPLauncher.createClientLauncher(Client(), process.inputStream, process.outputStream, executor, null)
    launcher.startListening()
    languageServer = launcher.remoteProxy
    val root = project.basePath.toUri().toString()
    val params = InitializeParams().apply {
      processId = ProcessHandle.current().pid().toInt()
      workspaceFolders = listOf(WorkspaceFolder(root, project.basePath.fileName.toString()))
      capabilities = ClientCapabilities(null, TextDocumentClientCapabilities().apply {
        // Link support lets definition answers come as location links, a form the request executor
        // also accepts.
        definition = DefinitionCapabilities(false, true)
        completion = CompletionCapabilities()
        publishDiagnostics = PublishDiagnosticsCapabilities()
        // Literal support lets code actions come back as CodeAction objects, the only form
        // getQuickFixes keeps.
        codeAction = CodeActionCapabilities(CodeActionLiteralSupportCapabilities(CodeActionKindCapabilities(listOf(CodeActionKind.QuickFix))), false)
      }, null)
    }
    // A failed or timed-out initialize ends the process and the pool before rethrowing, so a
    // failed construction does not keep them.
    try {
      capabilities = languageServer.initialize(params).get(TIMEOUT_SECONDS, TimeUnit.SECONDS).capabilities
    }
    catch (e: Exception) {
      process.destroy()
      executor.shutdownNow()
      throw e
    }
    languageServer.initialized(InitializedParams())
  }

  /** Opens [file] in the server with the text of its document. */
  fun openFile(file: VirtualFile) {
    val document = FileDocumentManager.getInstance().getDocument(file) ?: return
    // add returns false for a file that is already open, so didOpen goes out once per file, with
    // version 1.
    if (openedFiles.add(file)) {
      languageServer.textDocumentService.didOpen(DidOpenTextDocumentParams(TextDocumentItem(uri(file), descriptor.languageId, 1, document.text)))
    }
  }

  fun isFileOpened(file: VirtualFile): Boolean = process.isAlive && file in openedFiles

  /** The diagnostics the server last published for [file], each with the quick fixes the server offers for it. */
  fun getDiagnosticsAndQuickFixes(file: VirtualFile): List<DiagnosticAndQuickFixes> =
    diagnostics[file.toNioPath()].orEmpty().map { DiagnosticAndQuickFixes(it, getQuickFixes(file, it)) }

  private fun getQuickFixes(file: VirtualFile, diagnostic: Diagnostic): List<CodeAction> {
    val provider = capabilities.codeActionProvider ?: return emptyList()
    // The provider is either a flag or options; a false flag means no code actions, and options
    // count as support.
    if (provider.isLeft && !provider.left) return emptyList()
    val params = CodeActionParams(TextDocumentIdentifier(uri(file)), diagnostic.range, CodeActionContext(listOf(diagnostic)))
    // A failed request gives null and so no fixes; bare commands and null entries are dropped.
    return requestExecutor.send { languageServer.textDocumentService.codeAction(params) }.orEmpty().mapNotNull { it?.right }
  }

  /** Asks the server to shut down and exit, and ends its process. */
  fun stop() {
    // A failing or timed-out step is ignored so that the process and the pool are still ended
    // below.
    try {
      languageServer.shutdown().get(TIMEOUT_SECONDS, TimeUnit.SECONDS)
      languageServer.exit()
      process.waitFor(TIMEOUT_SECONDS, TimeUnit.SECONDS)
    }
    catch (ignored: Exception) {
    }
    process.destroy()
    executor.shutdownNow()
  }

  private inner class Client : LanguageClient {
    override fun publishDiagnostics(params: PublishDiagnosticsParams) {
      // Runs on a launcher thread; an empty list clears the file's diagnostics.
      diagnostics[Path.of(URI(params.uri))] = params.diagnostics
    }

    override fun telemetryEvent(`object`: Any?) {}

    override fun logMessage(params: MessageParams) {}

    override fun showMessage(params: MessageParams) {}

    override fun showMessageRequest(params: ShowMessageRequestParams): CompletableFuture<MessageActionItem?> =
      CompletableFuture.completedFuture(null)

    override fun createProgress(params: WorkDoneProgressCreateParams): CompletableFuture<Void?> =
      CompletableFuture.completedFuture(null)
  }

  companion object {
    /**
     * One limit for initialize, shutdown and every request made through send.
     */
    internal const val TIMEOUT_SECONDS = 30L

    internal fun uri(file: VirtualFile): String = file.toNioPath().toUri().toString()
  }
}
