package com.intellij.platform.lsp.impl

import org.eclipse.lsp4j.CodeAction
import org.eclipse.lsp4j.Diagnostic

/**
 * A diagnostic that a server published, with the quick fixes that the server offers for it.
 */
class DiagnosticAndQuickFixes(val diagnostic: Diagnostic, val quickFixes: List<CodeAction>)
