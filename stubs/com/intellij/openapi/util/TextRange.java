// Stands in for the host IDE's API: a range of offsets in a text, start included, end excluded.
package com.intellij.openapi.util;

public class TextRange {
  private final int startOffset;
  private final int endOffset;

  public TextRange(int startOffset, int endOffset) {
    if (startOffset < 0 || endOffset < startOffset) {
      throw new IllegalArgumentException("Invalid range [" + startOffset + "," + endOffset + ")");
    }
    this.startOffset = startOffset;
    this.endOffset = endOffset;
  }

  public int getStartOffset() {
    return startOffset;
  }

  public int getEndOffset() {
    return endOffset;
  }

  /** Whether {@code range} lies inside this range. */
  public boolean contains(TextRange range) {
    return startOffset <= range.startOffset && range.endOffset <= endOffset;
  }

  /** Whether {@code offset} lies inside this range or on its end. */
  public boolean containsOffset(int offset) {
    return startOffset <= offset && offset <= endOffset;
  }

  /** The smallest range that holds this range and {@code range}. */
  public TextRange union(TextRange range) {
    return new TextRange(Math.min(startOffset, range.startOffset), Math.max(endOffset, range.endOffset));
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof TextRange range && range.startOffset == startOffset && range.endOffset == endOffset;
  }

  @Override
  public int hashCode() {
    return 31 * startOffset + endOffset;
  }

  @Override
  public String toString() {
    return "(" + startOffset + "," + endOffset + ")";
  }
}
