// Stands in for the host IDE's API: a label model that puts a node label at one of a few places.
package com.intellij.openapi.graph.layout;

public record DiscreteNodeLabelModel(int position) {
  public static final int TOP = 1;
}
