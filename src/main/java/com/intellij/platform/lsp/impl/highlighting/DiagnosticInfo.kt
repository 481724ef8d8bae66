package com.intellij.platform.lsp.impl.highlighting

import com.intellij.openapi.util.TextRange
import com.intellij.platform.lsp.api.customization.LspDiagnosticsSupport
import org.eclipse.lsp4j.CodeAction
import org.eclipse.lsp4j.Diagnostic

/**
 * A diagnostic waiting to be annotated: the support that annotates it, its range in the document and its quick fixes.
 */
internal class DiagnosticInfo(val diagnosticsSupport: LspDiagnosticsSupport,
                              val diagnostic: Diagnostic,
                              val textRange: TextRange,
                              val quickFixes: List<CodeAction>)
