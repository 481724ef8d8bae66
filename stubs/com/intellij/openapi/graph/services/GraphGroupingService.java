// Stands in for the host IDE's API: the service that keeps a builder's group nodes in step with its groups.
package com.intellij.openapi.graph.services;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.builder.NodeGroupDescriptor;
import com.intellij.openapi.graph.view.hierarchy.GroupNodeRealizer;

import java.awt.Color;

import javax.swing.Icon;

public interface GraphGroupingService {
  /** The implementation that a plugin.xml registers. */
  static GraphGroupingService getInstance() {
    return Application.getInstance().getService(GraphGroupingService.class);
  }

  NodeGroupDescriptor getGroupDescriptor(GraphBuilder<?, ?> builder, Node groupNode);

  boolean isGroupNode(GraphBuilder<?, ?> builder, Node node);

  void updateGroups(GraphBuilder<?, ?> builder);

  void toggleGroup(GraphBuilder<?, ?> builder, Node groupNode);

  GroupNodeRealizer createDefaultGroupNodeRealizer(GraphBuilder<?, ?> builder, String groupName, Color borderColor, Icon labelIcon);
}
