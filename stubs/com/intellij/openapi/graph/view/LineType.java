// Stands in for the host IDE's API: the stroke of a realizer's border.
package com.intellij.openapi.graph.view;

public record LineType(float width) {
  public static final LineType LINE_1 = new LineType(1);
}
