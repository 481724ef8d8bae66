// Stands in for the host IDE's API: the text of a file, with its line structure.
package com.intellij.openapi.editor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Document {
  private final String text;
  private final List<Integer> lineStarts = new ArrayList<>();

  public Document(String text) {
    this.text = text;
    lineStarts.add(0);
    for (int i = 0; i < text.length(); i++) {
      if (text.charAt(i) == '\n') {
        lineStarts.add(i + 1);
      }
    }
  }

  public String getText() {
    return text;
  }

  public CharSequence getCharsSequence() {
    return text;
  }

  public int getTextLength() {
    return text.length();
  }

  /** The number of lines; a text ending with a line break has an empty last line. */
  public int getLineCount() {
    return lineStarts.size();
  }

  /** The line that holds {@code offset}. */
  public int getLineNumber(int offset) {
    int index = Collections.binarySearch(lineStarts, offset);
    // An offset below zero gives -1 here and one past the text gives the last line, where IntelliJ
    // throws.
    return index >= 0 ? index : -index - 2;
  }

  public int getLineStartOffset(int line) {
    return lineStarts.get(line);
  }

  /** The offset of the line's end, before its line break. */
  public int getLineEndOffset(int line) {
    return line + 1 < lineStarts.size() ? lineStarts.get(line + 1) - 1 : text.length();
  }
}
