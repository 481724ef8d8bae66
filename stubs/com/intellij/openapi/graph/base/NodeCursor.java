// Stands in for the host IDE's API: a cursor over nodes.
package com.intellij.openapi.graph.base;

import java.util.ArrayList;
import java.util.List;

public final class NodeCursor {
  private final List<Node> nodes;

  public NodeCursor(List<Node> nodes) {
    this.nodes = nodes;
  }

  public static List<Node> toList(NodeCursor cursor) {
    return new ArrayList<>(cursor.nodes);
  }
}
