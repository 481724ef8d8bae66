package com.intellij.openapi.graph.impl.builder;

import com.intellij.openapi.graph.GraphManager;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.builder.NodeGroupDescriptor;
import com.intellij.openapi.graph.builder.NodesGroup;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.hierarchy.HierarchyManager;
import com.intellij.util.ObjectUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Looks up and creates the group nodes of a builder's group descriptors.
 */
public final class GraphImplUtil {
  private GraphImplUtil() { }

  /** The group behind a group or folder node, or null for other nodes. */
  public static @Nullable NodesGroup getGroup(@NotNull GraphDataMaps dataMaps, @NotNull Node node) {
    // Gives null for a node with no descriptor and for a descriptor that is not a NodesGroup.
    return ObjectUtils.tryCast(dataMaps.getGroup(node), NodesGroup.class);
  }

  /** The group node of the descriptor, or null if it has none or it was removed from its graph. */
  public static @Nullable Node getGroupNode(@NotNull GraphDataMaps dataMaps, @NotNull NodeGroupDescriptor group) {
    Node node = dataMaps.getGroupNode(group);
    // A node with no graph has been removed from its graph; treating it as absent makes
    // getOrCreateGroupNode create a fresh one.
    return node == null || node.getGraph() == null ? null : node;
  }

  /**
   * Returns the descriptor's group node, creating it when it has none, and puts it inside the group
   * node of the descriptor's parent, which is got or created the same way.
   */
  public static @NotNull Node getOrCreateGroupNode(@NotNull Graph2D graph,
                                                   @NotNull HierarchyManager hierarchy,
                                                   @NotNull NodeGroupDescriptor group,
                                                   @NotNull GraphDataMaps dataMaps) {
    Node node = getGroupNode(dataMaps, group);
    if (node == null) {
      node = hierarchy.createGroupNode(graph);
      dataMaps.putGroup(group, node);
    }
    NodeGroupDescriptor parent = group.getParent();
    // The recursion climbs to the root descriptor, so every ancestor gets a group node and is
    // nested in its own parent.
    Node parentNode = parent == null ? null : getOrCreateGroupNode(graph, hierarchy, parent, dataMaps);
    // Moves the node only when it sits under a different parent, so repeated calls leave the
    // hierarchy as it is; a descriptor without a parent leaves its node where it is.
    if (parentNode != null && hierarchy.getParentNode(node) != parentNode) {
      hierarchy.groupSubgraph(GraphManager.getGraphManager().createNodeList(node), parentNode);
    }
    return node;
  }
}
