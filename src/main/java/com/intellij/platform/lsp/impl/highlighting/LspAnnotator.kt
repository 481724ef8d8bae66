/*
 * Shows language server diagnostics as annotations. On the first call in an annotation session, it
 * collects diagnostics from each server that has the file open and supports diagnostics. It maps
 * their ranges to document offsets, dropping any that cannot be mapped, sorts them by start and
 * stores the list in the session. Each call for a PSI element then annotates and removes the
 * diagnostics that lie fully inside that element, so each diagnostic is annotated at most once per
 * session.
 */
package com.intellij.platform.lsp.impl.highlighting

import com.intellij.injected.editor.VirtualFileWindow
import com.intellij.lang.annotation.AnnotationHolder
import com.intellij.lang.annotation.Annotator
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.util.TextRange
import com.intellij.platform.lsp.impl.LspServerManagerImpl
import com.intellij.platform.lsp.util.getRangeInDocument
import com.intellij.psi.PsiElement

class LspAnnotator : Annotator {

  override fun annotate(element: PsiElement, holder: AnnotationHolder) {
    val originalVirtualFile = element.containingFile.virtualFile
    if (originalVirtualFile == null || originalVirtualFile is VirtualFileWindow) {
      // Injected fragments are not annotated
      return
    }

    val document = FileDocumentManager.getInstance().getDocument(originalVirtualFile) ?: return

    var diagnostics = holder.currentAnnotationSession.getUserData(LSP_DIAGNOSTIC_INFOS)
    if (diagnostics == null) {
      diagnostics = mutableListOf<DiagnosticInfo>().apply {
        val serverManager = LspServerManagerImpl.getInstanceImpl(element.project)
        for (server in serverManager.getServersWithThisFileOpen(originalVirtualFile)) {
          val diagnosticsSupport = server.descriptor.lspDiagnosticsSupport ?: continue

          val diagnosticAndQuickFixesList = server.getDiagnosticsAndQuickFixes(originalVirtualFile)
          addAll(diagnosticAndQuickFixesList.mapNotNull { diagnosticAndQuickFixes ->
            document.getRangeInDocument(diagnosticAndQuickFixes.diagnostic.range)?.let { textRange ->
              DiagnosticInfo(diagnosticsSupport, diagnosticAndQuickFixes.diagnostic, textRange, diagnosticAndQuickFixes.quickFixes)
            }
          })
        }
        // Sorting by start offset lets addAnnotations binary-search for its first candidate.
        sortBy { it.textRange.startOffset }
      }
      holder.currentAnnotationSession.putUserData(LSP_DIAGNOSTIC_INFOS, diagnostics)
    }
    addAnnotations(diagnostics, element.textRange, holder)
  }

  private fun addAnnotations(diagnostics: MutableList<DiagnosticInfo>, elementRange: TextRange, holder: AnnotationHolder) {
    if (diagnostics.isEmpty()) return
    // first diagnostic that starts at or after the element start
    var pointer = maxOf(0, -diagnostics.binarySearch { if (it.textRange.startOffset < elementRange.startOffset) -1 else 1 } - 1)

    // The pointer equals the size when every diagnostic starts before the element.
    if (pointer >= diagnostics.size) return
    var info: DiagnosticInfo? = diagnostics[pointer]
    while (info != null && info.textRange.startOffset < elementRange.endOffset) {
      ProgressManager.checkCanceled()
      // A diagnostic that starts inside the element but ends past it is skipped, staying in the
      // list for a larger element.
      if (elementRange.contains(info.textRange)) {
        // Removing rather than advancing leaves the pointer on the next entry.
        diagnostics.removeAt(pointer)
        info.diagnosticsSupport.createAnnotation(holder, info.diagnostic, info.textRange, info.quickFixes)
      }
      else {
        pointer++
      }
      info = if (pointer < diagnostics.size) diagnostics[pointer] else null
    }
  }
}
