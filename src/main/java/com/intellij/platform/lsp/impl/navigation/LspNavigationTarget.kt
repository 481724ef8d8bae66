/*
 * Points navigation at one definition a server reported: its file, and the offset where the link's
 * target selection range starts, worked out on each call.
 */
package com.intellij.platform.lsp.impl.navigation

import com.intellij.navigation.NavigationTarget
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.lsp.util.getOffsetInDocument
import org.eclipse.lsp4j.LocationLink

/**
 * The place in [file] where a definition's name starts.
 */
class LspNavigationTarget(val project: Project, private val file: VirtualFile, private val locationLink: LocationLink) : NavigationTarget {
  override fun getFile(): VirtualFile = file

  override fun getOffset(): Int {
    // Without a document, or when the start's line lies outside it, the offset falls back to 0,
    // the file's start.
    val document = FileDocumentManager.getInstance().getDocument(file) ?: return 0
    return getOffsetInDocument(document, locationLink.targetSelectionRange.start) ?: 0
  }
}
