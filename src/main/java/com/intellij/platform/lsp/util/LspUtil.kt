@file:JvmName("LspUtil")

package com.intellij.platform.lsp.util

import com.intellij.openapi.editor.Document
import com.intellij.openapi.util.TextRange
import org.eclipse.lsp4j.Position
import org.eclipse.lsp4j.Range

/** The text range of the LSP [range] in this document, or null when it does not lie in it. */
@JvmName("rangeInDocument")
fun Document.getRangeInDocument(range: Range): TextRange? = getRangeInDocument(this, range)

/** The text range of the LSP [range] in [document], or null when it does not lie in it. */
fun getRangeInDocument(document: Document, range: Range): TextRange? {
  val start = getOffsetInDocument(document, range.start) ?: return null
  val end = getOffsetInDocument(document, range.end) ?: return null
  // An end before the start gives null rather than an inverted range.
  return if (start <= end) TextRange(start, end) else null
}

/**
 * The offset of the LSP [position] in [document], or null when its line is not in it. A character past the line's
 * end stands for the line's end.
 */
fun getOffsetInDocument(document: Document, position: Position): Int? {
  // A negative character is rejected, while a character past the line's end is clamped below.
  if (position.line < 0 || position.line >= document.lineCount || position.character < 0) return null
  // For example, a line starting at offset 10 and ending at 15 maps character 8 to min(18, 15) =
  // 15.
  return minOf(document.getLineStartOffset(position.line) + position.character, document.getLineEndOffset(position.line))
}

/** The LSP position of [offset] in this document. */
fun Document.getLsp4jPosition(offset: Int): Position {
  val line = getLineNumber(offset)
  // For example, offset 12 on a line starting at offset 10 gives character 2.
  return Position(line, offset - getLineStartOffset(line))
}
