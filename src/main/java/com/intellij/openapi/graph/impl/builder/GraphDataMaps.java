package com.intellij.openapi.graph.impl.builder;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.builder.NodeGroupDescriptor;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Joins each group descriptor of a builder to its group node, both ways.
 */
public class GraphDataMaps {
  private final Map<NodeGroupDescriptor, Node> groupNodes = new HashMap<>();
  private final Map<Node, NodeGroupDescriptor> groups = new HashMap<>();

  public @Nullable Node getGroupNode(NodeGroupDescriptor group) {
    return groupNodes.get(group);
  }

  public @Nullable NodeGroupDescriptor getGroup(Node groupNode) {
    return groups.get(groupNode);
  }

  /** Joins the descriptor to its new group node, dropping the node it had before. */
  public void putGroup(NodeGroupDescriptor group, Node groupNode) {
    // put returns the node the descriptor had before; dropping that node's reverse entry stops it
    // resolving to this descriptor.
    groups.remove(groupNodes.put(group, groupNode));
    groups.put(groupNode, group);
  }
}
