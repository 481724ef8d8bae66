/*
 * Keeps a graph builder's node grouping in step with group descriptors. Each node gets a
 * descriptor, either from the data model for the node's object or from an external map kept in the
 * builder's user data. Each descriptor is matched to an existing or new group node, and the member
 * nodes are moved into it. updateGroups does this for every node, keeps the group nodes of parent
 * descriptors, and removes group and folder nodes that are no longer used. groupNodesExternally
 * and ungroupNodesExternally change the external map first, so later updateGroups calls give the
 * same result. Open or closed state is held in three places (the hierarchy manager, the realizer
 * and the descriptor), and toggleGroup and closeGroup set all three.
 */
package com.intellij.openapi.graph.impl;

import com.intellij.openapi.editor.colors.EditorColorsManager;
import com.intellij.openapi.graph.GraphManager;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.NodeCursor;
import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.builder.GraphDataModel;
import com.intellij.openapi.graph.builder.GraphIdentifiable;
import com.intellij.openapi.graph.builder.NodeGroupDescriptor;
import com.intellij.openapi.graph.builder.NodesGroup;
import com.intellij.openapi.graph.impl.builder.GraphBuilderImpl;
import com.intellij.openapi.graph.impl.builder.GraphDataMaps;
import com.intellij.openapi.graph.impl.builder.GraphImplUtil;
import com.intellij.openapi.graph.layout.DiscreteNodeLabelModel;
import com.intellij.openapi.graph.services.GraphGroupingService;
import com.intellij.openapi.graph.view.LineType;
import com.intellij.openapi.graph.view.NodeLabel;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.graph.view.YLabel;
import com.intellij.openapi.graph.view.hierarchy.GenericGroupNodeRealizer;
import com.intellij.openapi.graph.view.hierarchy.GroupFeature;
import com.intellij.openapi.graph.view.hierarchy.GroupNodeRealizer;
import com.intellij.openapi.graph.view.hierarchy.HierarchyManager;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.Pair;
import com.intellij.util.ObjectUtils;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StartupUiUtil;

import java.awt.Color;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GraphGroupingServiceImpl implements GraphGroupingService {
  @Override
  public @Nullable NodeGroupDescriptor getGroupDescriptor(final @NotNull GraphBuilder<?, ?> builder, @Nullable Node groupNode) {
    // A null node returns null without reading the data maps. The builder must be a
    // GraphBuilderImpl, because the cast is not checked.
    return groupNode == null ? null : GraphImplUtil.getGroup(((GraphBuilderImpl<?, ?>)builder).getDataMaps(), groupNode);
  }

  @Nullable
  public Node getGroupNode(@NotNull GraphBuilder<?, ?> builder, @Nullable NodeGroupDescriptor groupDescriptor) {
    // This is the reverse of getGroupDescriptor and looks the node up in the same data maps.
    return groupDescriptor == null ? null : GraphImplUtil.getGroupNode(((GraphBuilderImpl<?, ?>)builder).getDataMaps(), groupDescriptor);
  }

  @Override
  public boolean isGroupNode(@NotNull GraphBuilder<?, ?> builder, @NotNull Node node) {
    // Folder nodes, which are closed groups, count as group nodes, so callers treat open and
    // closed groups the same way.
    return isExactlyGroupNode(builder, node) || isFolderNode(builder, node);
  }

  /**
   * Takes a node out of its parent group. A node with no parent, or whose parent is neither a
   * folder nor an open group in the root graph, is left unchanged.
   */
  private static void ungroupNode(@NotNull GraphBuilder<?, ?> builder, @NotNull Node node) {
    Node parent = builder.getHierarchyManager().getParentNode(node);
    if (parent == null) {
      return;
    }
    // A folder parent means the node sits inside a closed group, so it is unfolded out of the
    // folder. An open group parent is ungrouped instead.
    if (isFolderNode(builder, parent)) {
      // we unfold groups
      builder.getHierarchyManager().unfoldSubgraph(node.getGraph(), GraphManager.getGraphManager().createNodeList(node));
    }
    else if (isExactlyGroupNode(builder, parent)) {
      // we remove group folders
      builder.getHierarchyManager().ungroupSubgraph(GraphManager.getGraphManager().createNodeList(node));
    }
  }

  @Override
  public void updateGroups(@NotNull GraphBuilder<?, ?> builder) {
    final GraphDataModel graphDataModel = builder.getGraphDataModel();
    Map<NodeGroupDescriptor, Node> groups = createGroupsFor(
      builder,
      Arrays.asList(builder.getGraph().getNodeArray()),
      it -> {
        // The data model's group for the node's object comes first. If the object is null or the
        // model returns null, the empty Optional makes orElseGet read the external map by node
        // identity.
        return /*groupProvider is taken from userObject*/Optional.ofNullable(builder.getNodeObject(it)).map(obj -> graphDataModel.getGroup(obj))
          .orElseGet(() -> /*or external*/getExternalGrouping(builder).get(builder.getNodeIdentity(it)));
      }
    );
    // The group nodes are copied into a mutable set so that parent group nodes can be added
    // without changing the returned map.
    HashSet<Node> newGroupNodes = new HashSet<>(groups.values());
    // now when we have all declared nodes, we need to import parent nodes too (to avoid double calculation, we do it later)
    groups.keySet().stream().filter(group -> group.getParent() != null).forEach(group -> addGroupParents(builder, group.getParent(), newGroupNodes));

    // Any group or folder node in the root graph that is not in the set is removed. For example, a
    // group whose members all now map to other descriptors is deleted.
    Arrays.stream(builder.getGraph().getNodeArray()).filter(it -> (isExactlyGroupNode(builder, it) || isFolderNode(builder, it))
                                                                  && !newGroupNodes.contains(it)).forEach(it -> builder
        .getGraph()
        .removeNode(it));
  }

  /**
   * Assigns each node to a group, puts the members into the group nodes, and returns a map from
   * each non-null descriptor to its group node. Builders other than GraphBuilderImpl get an empty
   * map and no changes.
   */
  private static @NotNull Map<NodeGroupDescriptor, Node> createGroupsFor(
    @NotNull GraphBuilder<?, ?> builder,
    @NotNull Collection<Node> nodesToGroup,
    @NotNull Function<Node, @Nullable NodeGroupDescriptor> nodeToGroupDescriptor
  ) {
    if (!(builder instanceof GraphBuilderImpl)) {
      return Collections.emptyMap();
    }

    HierarchyManager hierarchy = builder.getHierarchyManager();
    GraphDataMaps graphMaps = ((GraphBuilderImpl<?, ?>)builder).getDataMaps();

    // The keys are wrapped in Optional because Collectors.groupingBy rejects null keys.
    // Optional.empty() collects the nodes that have no group.
    Map<Optional<NodeGroupDescriptor>, List<Node>> groupToNodes = nodesToGroup.stream()
      .collect(Collectors.groupingBy(it -> Optional.ofNullable(nodeToGroupDescriptor.apply(it))));

    //we pull the nodes out of their groups
    groupToNodes.getOrDefault(Optional.empty(), Collections.emptyList()).stream().filter(node -> hierarchy.getParentNode(node) != null)
      .forEach(it -> ungroupNode(builder, it));

    // Each descriptor appears once as a key set entry, so toMap sees no duplicates. Existing group
    // nodes are reused rather than created again.
    Map<NodeGroupDescriptor, Node> groupNodeMap = groupToNodes.keySet().stream().flatMap(o -> o.stream())
      .collect(Collectors.toMap(
        Function.identity(),
        group -> GraphImplUtil.getOrCreateGroupNode(builder.getGraph(), hierarchy, group, graphMaps)
      ));
    List<Map.Entry<NodeGroupDescriptor, Node>> closedGrouping = ContainerUtil.filter(groupNodeMap.entrySet(), entry -> {
      NodesGroup existingGroup = GraphImplUtil.getGroup(graphMaps, entry.getValue());
      // The closed flag of a group already stored for that node overrides the descriptor's own
      // flag. Only open group nodes in the root graph qualify, because folders are already closed.
      boolean isClosed = existingGroup != null ? existingGroup.isClosed() : entry.getKey().isClosed();
      return isClosed && isExactlyGroupNode(builder, entry.getValue());
    });
    // now its time to group elements
    groupNodeMap.entrySet().stream().map(
      e -> Pair.create(e.getValue(), GraphManager.getGraphManager().createNodeList(ContainerUtil.map2Array(groupToNodes.get(Optional.of(e.getKey())), new Node[0], it -> it)))).
      filter(groupAndNodes -> hierarchy.isGroupNode(groupAndNodes.first) && !groupAndNodes.second.isEmpty()).
      forEach(groupAndNodes -> hierarchy.groupSubgraph(groupAndNodes.second, groupAndNodes.first));
    // reenact closure of grouping
    closedGrouping.forEach(entry -> closeGroup(builder, entry.getValue()));
    return groupNodeMap;
  }

  /**
   * Adds the group node of the descriptor, then the group nodes of its ancestors. It stops at a
   * descriptor with no group node or at a node already in the set, so a repeated chain ends. For
   * example, with parents B then A, the nodes of B and A are added, and the walk ends at A's null
   * parent.
   */
  private static void addGroupParents(@NotNull GraphBuilder<?, ?> builder, @NotNull NodeGroupDescriptor group, @NotNull HashSet<Node> groupNodes) {

    Node node = GraphImplUtil.getGroupNode(((GraphBuilderImpl<?, ?>)builder).getDataMaps(), group);
    if (node == null || groupNodes.contains(node)) {
      return;
    }

    //first we add node then we add its parents (so the hierarchy is going to be saved)
    groupNodes.add(node);

    NodeGroupDescriptor parentGroup = group.getParent();
    if (parentGroup != null) {
      addGroupParents(builder, parentGroup, groupNodes);
    }
  }

  @Override
  public void toggleGroup(@NotNull GraphBuilder<?, ?> builder, @NotNull Node groupNode) {
    // A folder is opened and a group is closed. The realizer, when it is a GroupFeature, and the
    // descriptor get the matching flag. A node that is neither a folder nor a group is left
    // unchanged.
    final NodeGroupDescriptor descriptor = getGroupDescriptor(builder, groupNode);
    final GroupFeature gf = ObjectUtils.tryCast(builder.getGraph().getRealizer(groupNode), GroupFeature.class);
    if (builder.getHierarchyManager().isFolderNode(groupNode)) {
      builder.getHierarchyManager().openFolder(groupNode);
      if (gf != null) {
        gf.setGroupClosed(false);
      }
      if (descriptor != null) {
        descriptor.setClosed(false);
      }
    }
    else if (builder.getHierarchyManager().isGroupNode(groupNode)) {
      builder.getHierarchyManager().closeGroup(groupNode);
      if (gf != null) {
        gf.setGroupClosed(true);
      }
      if (descriptor != null) {
        descriptor.setClosed(true);
      }
    }
  }

  @NotNull
  @Override
  public GroupNodeRealizer createDefaultGroupNodeRealizer(@NotNull GraphBuilder<?, ?> builder,
                                                          @NlsContexts.Label @NotNull String groupName,
                                                          @NotNull Color borderColor,
                                                          @Nullable Icon labelIcon) {
    // Builds a group with an outline only: auto bounds, no fill, no open or closed icons, and a
    // border in the given color, with a margin kept around its content.
    final GroupNodeRealizer groupRealizer = GraphManager.getGraphManager().createGroupNodeRealizer();
    groupRealizer.setAutoBoundsEnabled(true);
    //if collapsed some nodes might not be displayed
    groupRealizer.setInnerGraphDisplayEnabled(false);
    groupRealizer.setConsiderNodeLabelSize(true);
    //set minimal insets of the group
    groupRealizer.setMinimalInsets(GraphManager.getGraphManager().createYInsets(10.0, 7.0, 10.0, 10.0));
    groupRealizer.setOpenGroupIcon(null);
    groupRealizer.setClosedGroupIcon(null);
    groupRealizer.setFillColor(null);
    groupRealizer.setLineColor(borderColor);
    groupRealizer.setLineType(LineType.LINE_1);
    groupRealizer.setLabelText(groupName);

    NodeLabel label = groupRealizer.getLabel();
    // The label sits at the top position, is sized to its content, and uses the editor's default
    // background with the border color for its text.
    label.setLabelModel(GraphManager.getGraphManager().createDiscreteNodeLabelModel(DiscreteNodeLabelModel.TOP));
    label.setAutoSizePolicy(YLabel.AUTOSIZE_CONTENT);
    label.setInsets(JBUI.insets(5, 7, 0, 10));
    label.setBackgroundColor(EditorColorsManager.getInstance().getGlobalScheme().getDefaultBackground());
    label.setTextColor(borderColor);
    label.setFont(StartupUiUtil.getLabelFont());
    label.setHorizontalTextPosition(YLabel.RIGHT_TEXT_POSITION);
    label.setVerticalTextPosition(YLabel.CENTER_TEXT_POSITION);
    label.setUnderlinedTextEnabled(true);
    label.setIcon(labelIcon);
    label.setIconTextGap((byte)5);
    return groupRealizer;
  }

  private static boolean isExactlyGroupNode(@NotNull GraphBuilder<?, ?> builder, @NotNull Node node) {
    HierarchyManager hierarchy = builder.getHierarchyManager();
    // Only nodes of the hierarchy's root graph count.
    return hierarchy.getRootGraph().contains(node) && hierarchy.isGroupNode(node);
  }

  private static void closeGroup(@NotNull GraphBuilder<?, ?> builder, @NotNull Node node) {
    // Nodes that are not open group nodes in the root graph are ignored.
    if (!isExactlyGroupNode(builder, node)) return;

    builder.getHierarchyManager().closeGroup(node);
    NodeRealizer realizer = builder.getGraph().getRealizer(node);
    // Both realizer kinds are checked one by one, so the closed flag is also set on generic group
    // realizers.
    if (realizer instanceof GroupNodeRealizer) {
      ((GroupNodeRealizer)realizer).setGroupClosed(true);
    }
    else if (realizer instanceof GenericGroupNodeRealizer) {
      ((GenericGroupNodeRealizer)realizer).setGroupClosed(true);
    }
  }

  private static boolean isFolderNode(@NotNull GraphBuilder<?, ?> builder, @NotNull Node node) {
    HierarchyManager hierarchy = builder.getHierarchyManager();
    return hierarchy.getRootGraph().contains(node) && hierarchy.isFolderNode(node);
  }

  public @NotNull Node groupNodesExternally(@NotNull GraphBuilder<?, ?> builder,
                                            @NotNull Collection<Node> nodesToGroup,
                                            @NotNull NodeGroupDescriptor groupDescriptor) {
    // The descriptor is recorded by node identity, so later updateGroups calls keep these nodes
    // grouped when the data model gives them no group.
    Map<GraphIdentifiable.Node.Identity, NodeGroupDescriptor> externalGrouping = getExternalGrouping(builder);
    for (Node node : nodesToGroup) {
      externalGrouping.put(builder.getNodeIdentity(node), groupDescriptor);
    }

    //create the group for these nodes
    final Node newGroupNode = createGroupsFor(builder, nodesToGroup, node -> groupDescriptor).get(groupDescriptor);
    return newGroupNode;
  }

  public void ungroupNodesExternally(@NotNull GraphBuilder<?, ?> builder, @NotNull NodeGroupDescriptor groupDescriptor) {
    // A descriptor with no group node leaves everything unchanged.
    Node groupNode = getGroupNode(builder, groupDescriptor);
    if (groupNode == null) return;

    // The children are copied into a list first, because ungrouping each child changes the
    // hierarchy's child set.
    List<Node> children = NodeCursor.toList(builder.getHierarchyManager().getChildren(groupNode));
    //we have to ungroup elements
    Map<GraphIdentifiable.Node.Identity, NodeGroupDescriptor> externalGrouping = getExternalGrouping(builder);
    for (Node child : children) {
      //if the element won't have an interesting group, it would become unfolded (or ungrouped) and removed
      externalGrouping.remove(builder.getNodeIdentity(child));
      ungroupNode(builder, child);
    }
  }

  /**
   * The map is created on first use and stored in the builder's user data, so every call for the
   * same builder shares one map.
   */
  private static @NotNull Map<GraphIdentifiable.Node.Identity, NodeGroupDescriptor> getExternalGrouping(@NotNull GraphBuilder<?, ?> builder) {

    Map<GraphIdentifiable.Node.Identity, NodeGroupDescriptor> map = builder.getUserData(EXTERNAL_GROUPING_KEY);
    if (map == null) {
      map = new HashMap<>();
      builder.putUserData(EXTERNAL_GROUPING_KEY, map);
    }
    return map;
  }

  private static final @NotNull Key<Map<GraphIdentifiable.Node.Identity, NodeGroupDescriptor>> EXTERNAL_GROUPING_KEY =
    Key.create("com.intellij.openapi.graph.impl." + "GraphGroupingServiceImpl.EXTERNAL_GROUPING_KEY");
}
