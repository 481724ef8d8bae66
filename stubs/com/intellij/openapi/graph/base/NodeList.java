// Stands in for the host IDE's API: a list of nodes.
package com.intellij.openapi.graph.base;

import java.util.ArrayList;
import java.util.Collection;

public class NodeList extends ArrayList<Node> {
  public NodeList(Collection<Node> nodes) {
    super(nodes);
  }
}
