package com.intellij.platform.lsp.impl

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.lsp.api.LspServerDescriptor
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Starts the language servers of a project and knows which of them have a file open.
 */
class LspServerManagerImpl private constructor(private val project: Project) {
  private val servers = mutableListOf<LspServerImpl>()

  /**
   * Starts the configured server for [file] unless it runs already, and opens [file] in it. A file that the server
   * does not serve, or a server that cannot start, is left alone.
   */
  @Synchronized
  fun startServersIfNeeded(file: VirtualFile) {
    val descriptor = LspServerDescriptor.fromSettings()
    if (!descriptor.isSupportedFile(file)) return
    // Servers are matched by command line, so a project runs at most one server for each command
    // line.
    val server = servers.find { it.descriptor.commandLine == descriptor.commandLine }
                 ?: try {
                   // The server is added only once its constructor returns, so one that throws is
                   // never kept and a later call tries again.
                   LspServerImpl(project, descriptor).also { servers.add(it) }
                 }
                 catch (e: Exception) {
                   LOG.log(Level.WARNING, "Cannot start language server ${descriptor.commandLine}", e)
                   return
                 }
    server.openFile(file)
  }

  /** The running servers that have [file] open. */
  @Synchronized
  fun getServersWithThisFileOpen(file: VirtualFile): List<LspServerImpl> = servers.filter { it.isFileOpened(file) }

  /** Shuts every server of the project down. */
  @Synchronized
  fun stopServers() {
    servers.forEach { it.stop() }
    servers.clear()
  }

  companion object {
    private val LOG = Logger.getLogger(LspServerManagerImpl::class.java.name)
    private val INSTANCE = Key.create<LspServerManagerImpl>("LspServerManagerImpl")

    /** The manager of [project], created on first use. */
    @JvmStatic
    fun getInstanceImpl(project: Project): LspServerManagerImpl = synchronized(project) {
      // Locking on the project stops two first callers from each creating and storing a manager.
      project.getUserData(INSTANCE) ?: LspServerManagerImpl(project).also { project.putUserData(INSTANCE, it) }
    }
  }
}
