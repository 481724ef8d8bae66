package com.intellij.platform.lsp.api

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.lsp.api.customization.LspCompletionSupport
import com.intellij.platform.lsp.api.customization.LspDiagnosticsSupport
import java.util.Properties

/**
 * Describes a language server: the command line that starts it, the files it serves and the features used from it.
 */
class LspServerDescriptor(val commandLine: List<String>, private val fileExtension: String, val languageId: String) {
  val lspDiagnosticsSupport: LspDiagnosticsSupport? = LspDiagnosticsSupport()
  val lspCompletionSupport: LspCompletionSupport? = LspCompletionSupport()
  val lspGoToDefinitionSupport: Boolean = true

  /**
   * The extension is compared without its dot and case-sensitively.
   */
  fun isSupportedFile(file: VirtualFile): Boolean = file.extension == fileExtension

  companion object {
    /**
     * The descriptor of the server configured in `lsp-server.properties`; a system property of the same name
     * overrides each value.
     */
    @JvmStatic
    fun fromSettings(): LspServerDescriptor {
      val settings = Properties()
      // A missing resource fails here with NullPointerException; use closes the stream after
      // loading.
      LspServerDescriptor::class.java.getResourceAsStream("/lsp-server.properties")!!.use { settings.load(it) }
      // A set system property takes priority over the value in the file.
      fun setting(name: String): String = System.getProperty(name) ?: settings.getProperty(name)
      // Trimmed, then split on runs of whitespace: "srv  --stdio" gives [srv, --stdio], so no
      // single argument can hold a space.
      return LspServerDescriptor(setting("lsp.server.command").trim().split(Regex("\\s+")),
                                 setting("lsp.server.extension"), setting("lsp.server.languageId"))
    }
  }
}
