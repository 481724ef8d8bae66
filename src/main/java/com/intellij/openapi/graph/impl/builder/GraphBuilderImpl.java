package com.intellij.openapi.graph.impl.builder;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.builder.GraphDataModel;
import com.intellij.openapi.graph.builder.GraphIdentifiable;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.hierarchy.HierarchyManager;
import com.intellij.openapi.util.UserDataHolderBase;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Builds a graph over a data model: one labelled node per node object. It keeps the data maps
 * that join group descriptors to group nodes, and user data for the services that work on it.
 */
public class GraphBuilderImpl<N, E> extends UserDataHolderBase implements GraphBuilder<N, E> {
  private final Graph2D graph;
  private final GraphDataModel<N, E> dataModel;
  private final GraphDataMaps dataMaps = new GraphDataMaps();
  private final Map<Node, N> nodeObjects = new HashMap<>();

  public GraphBuilderImpl(@NotNull Graph2D graph, @NotNull GraphDataModel<N, E> dataModel) {
    this.graph = graph;
    this.dataModel = dataModel;
  }

  /** Creates a node, labelled with the object, for every node object of the data model. */
  public void initialize() {
    // Every call makes new nodes, so a second call gives each object a second node.
    for (N object : dataModel.getNodes()) {
      Node node = graph.createNode();
      // String.valueOf labels a null object with the text "null".
      graph.getRealizer(node).setLabelText(String.valueOf(object));
      nodeObjects.put(node, object);
    }
  }

  @Override
  public @NotNull Graph2D getGraph() {
    return graph;
  }

  @Override
  public @NotNull HierarchyManager getHierarchyManager() {
    return graph.getHierarchyManager();
  }

  @Override
  public @NotNull GraphDataModel<N, E> getGraphDataModel() {
    return dataModel;
  }

  public @NotNull GraphDataMaps getDataMaps() {
    return dataMaps;
  }

  @Override
  public @Nullable N getNodeObject(@NotNull Node node) {
    return nodeObjects.get(node);
  }

  /** The node object's identity; a node without an object is its own identity. */
  @Override
  public @NotNull GraphIdentifiable.Node.Identity getNodeIdentity(@NotNull Node node) {
    N object = nodeObjects.get(node);
    // Nodes made outside initialize, or mapped to a null object, fall back to the node itself, so
    // the identity is never null.
    return new GraphIdentifiable.Node.Identity(object != null ? object : node);
  }
}
