// Stands in for the host IDE's API: builds a graph from a data model and keeps the two joined.
package com.intellij.openapi.graph.builder;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.hierarchy.HierarchyManager;
import com.intellij.openapi.util.UserDataHolder;

import org.jetbrains.annotations.Nullable;

public interface GraphBuilder<N, E> extends UserDataHolder {
  Graph2D getGraph();

  HierarchyManager getHierarchyManager();

  GraphDataModel<N, E> getGraphDataModel();

  /** The model's object behind the graph node, or null for nodes such as group nodes. */
  @Nullable N getNodeObject(Node node);

  GraphIdentifiable.Node.Identity getNodeIdentity(Node node);
}
