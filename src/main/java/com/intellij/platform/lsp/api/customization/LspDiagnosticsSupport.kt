package com.intellij.platform.lsp.api.customization

import com.intellij.lang.annotation.AnnotationHolder
import com.intellij.openapi.util.TextRange
import org.eclipse.lsp4j.CodeAction
import org.eclipse.lsp4j.Diagnostic
import org.eclipse.lsp4j.DiagnosticSeverity

/**
 * Turns the diagnostics that a language server publishes into annotations.
 */
class LspDiagnosticsSupport {
  /**
   * Adds an annotation for [diagnostic] over [textRange], with the server's [quickFixes] for it; a diagnostic without
   * a severity counts as an error.
   */
  fun createAnnotation(holder: AnnotationHolder, diagnostic: Diagnostic, textRange: TextRange, quickFixes: List<CodeAction>) {
    val severity = diagnostic.severity ?: DiagnosticSeverity.Error
    // The annotation is given the severity's enum name and only the fix titles, not the fixes'
    // edits.
    holder.newAnnotation(severity.name, diagnostic.message, textRange, quickFixes.map { it.title })
  }
}
