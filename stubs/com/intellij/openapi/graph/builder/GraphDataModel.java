// Stands in for the host IDE's API: the node objects of a graph and the groups they belong to.
package com.intellij.openapi.graph.builder;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public abstract class GraphDataModel<N, E> {
  public abstract Collection<N> getNodes();

  public abstract @Nullable NodeGroupDescriptor getGroup(N node);
}
