// Stands in for the host IDE's API: describes a group of nodes.
package com.intellij.openapi.graph.builder;

import org.jetbrains.annotations.Nullable;

public interface NodeGroupDescriptor {
  @Nullable NodeGroupDescriptor getParent();

  boolean isClosed();

  void setClosed(boolean closed);
}
