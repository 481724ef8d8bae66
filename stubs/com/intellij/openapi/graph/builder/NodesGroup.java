// Stands in for the host IDE's API: a named group of nodes, possibly inside another group.
package com.intellij.openapi.graph.builder;

import org.jetbrains.annotations.Nullable;

public class NodesGroup implements NodeGroupDescriptor {
  private final String name;
  private final NodeGroupDescriptor parent;
  private boolean closed;

  public NodesGroup(String name, @Nullable NodeGroupDescriptor parent) {
    this.name = name;
    this.parent = parent;
  }

  @Override
  public @Nullable NodeGroupDescriptor getParent() {
    return parent;
  }

  @Override
  public boolean isClosed() {
    return closed;
  }

  @Override
  public void setClosed(boolean closed) {
    this.closed = closed;
  }

  @Override
  public String toString() {
    return name;
  }
}
