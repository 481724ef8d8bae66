/*
 * Tests the grouping service against a graph builder whose data model reads the groups map: keys
 * are node objects and values their group descriptors, null meaning ungrouped. build adds extra
 * ungrouped objects, initializes the builder and indexes the created nodes by object. updateGroups
 * then creates, nests, folds or removes group nodes to match the descriptors. The tests cover
 * nested groups, a closed group turning into a folder, toggling, the default group realizer, group
 * queries, and groups made outside the descriptors.
 */
package com.intellij.openapi.graph.impl;

import static org.junit.jupiter.api.Assertions.*;

import com.intellij.openapi.graph.GraphManager;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.builder.GraphDataModel;
import com.intellij.openapi.graph.builder.NodeGroupDescriptor;
import com.intellij.openapi.graph.builder.NodesGroup;
import com.intellij.openapi.graph.impl.builder.GraphBuilderImpl;
import com.intellij.openapi.graph.layout.DiscreteNodeLabelModel;
import com.intellij.openapi.graph.services.GraphGroupingService;
import com.intellij.openapi.graph.view.LineType;
import com.intellij.openapi.graph.view.YInsets;
import com.intellij.openapi.graph.view.hierarchy.GroupNodeRealizer;
import com.intellij.openapi.graph.view.hierarchy.HierarchyManager;

import java.awt.Color;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class GraphGroupingServiceImplTest {
  /**
   * The shared service instance, cast to the implementation class under test.
   */
  private final GraphGroupingServiceImpl service = (GraphGroupingServiceImpl)GraphGroupingService.getInstance();
  private final Map<String, NodeGroupDescriptor> groups = new LinkedHashMap<>();
  private final NodesGroup outer = new NodesGroup("outer", null);
  /**
   * Inner is nested in outer, so outer's group node has to hold inner's. Closed has no parent and
   * is marked closed before updateGroups runs.
   */
  private final NodesGroup inner = new NodesGroup("inner", outer);
  private final NodesGroup closed = new NodesGroup("closed", null);
  private final Map<String, Node> nodes = new HashMap<>();
  private GraphBuilderImpl<String, Object> builder;
  private HierarchyManager hierarchy;

  private void build(String... objects) {
    for (String object : objects) {
      // putIfAbsent keeps any descriptor already set. The map keeps insertion order, so getNodes
      // lists objects in the order they were added.
      groups.putIfAbsent(object, null);
    }
    builder = new GraphBuilderImpl<>(GraphManager.getGraphManager().createGraph2D(), new GraphDataModel<>() {
      @Override
      public Collection<String> getNodes() {
        return groups.keySet();
      }

      @Override
      public NodeGroupDescriptor getGroup(String node) {
        return groups.get(node);
      }
    });
    builder.initialize();
    // The index is filled once after initialize, so node(...) later returns the nodes created
    // here.
    for (Node node : builder.getGraph().getNodeArray()) {
      nodes.put(builder.getNodeObject(node), node);
    }
    hierarchy = builder.getHierarchyManager();
  }

  private void buildGrouped() {
    // a and b join inner, c joins the closed group, and d is added by build without a group.
    groups.put("a", inner);
    groups.put("b", inner);
    groups.put("c", closed);
    closed.setClosed(true);
    build("d");
    service.updateGroups(builder);
  }

  private Node node(String object) {
    return nodes.get(object);
  }

  @Test
  void updateGroupsKeepsGroupNodesInStepWithTheDescriptors() {
    buildGrouped();
    Node innerNode = service.getGroupNode(builder, inner);
    Node outerNode = service.getGroupNode(builder, outer);
    Node closedNode = service.getGroupNode(builder, closed);
    // Inner's group node sits under outer's and d has no parent. c is not in the root graph
    // because the closed group is a folder holding it.
    assertEquals(outerNode, hierarchy.getParentNode(innerNode));
    assertEquals(innerNode, hierarchy.getParentNode(node("a")));
    assertEquals(innerNode, hierarchy.getParentNode(node("b")));
    assertNull(hierarchy.getParentNode(node("d")));
    assertTrue(hierarchy.isFolderNode(closedNode));
    assertEquals(closedNode, hierarchy.getParentNode(node("c")));
    assertFalse(hierarchy.isRootGraph(node("c").getGraph()));

    groups.put("a", null);
    // Ungrouping c empties the closed group, so after the update its node has left the graph and
    // its descriptor no longer finds a node, while c is back in the root graph with no parent.
    groups.put("c", null);
    service.updateGroups(builder);
    assertEquals(outerNode, hierarchy.getParentNode(node("a")));
    assertEquals(innerNode, hierarchy.getParentNode(node("b")));
    assertEquals(outerNode, hierarchy.getParentNode(innerNode));
    assertNull(closedNode.getGraph());
    assertNull(service.getGroupNode(builder, closed));
    assertTrue(builder.getGraph().contains(node("c")));
    assertNull(hierarchy.getParentNode(node("c")));
  }

  @Test
  void toggleGroupOpensAFolderAndClosesAGroup() {
    buildGrouped();
    Node closedNode = service.getGroupNode(builder, closed);
    // The realizer is fetched once, and the same object is checked after each toggle.
    GroupNodeRealizer realizer = (GroupNodeRealizer)builder.getGraph().getRealizer(closedNode);
    assertTrue(realizer.isGroupClosed());

    // The first toggle opens the folder: the node becomes a group, c returns to the root graph,
    // and both the realizer and the descriptor read open. The second toggle folds it again, so the
    // descriptor's closed flag follows each toggle.
    service.toggleGroup(builder, closedNode);
    assertTrue(hierarchy.isGroupNode(closedNode));
    assertTrue(builder.getGraph().contains(node("c")));
    assertFalse(realizer.isGroupClosed());
    assertFalse(closed.isClosed());

    service.toggleGroup(builder, closedNode);
    assertTrue(hierarchy.isFolderNode(closedNode));
    assertFalse(builder.getGraph().contains(node("c")));
    assertTrue(realizer.isGroupClosed());
    assertTrue(closed.isClosed());
  }

  @Test
  void createDefaultGroupNodeRealizerSetsUpTheGroupLook() {
    build("a");
    // The name argument becomes the label text and the color argument the line color. The group
    // gets no fill, minimal insets (10, 7, 10, 10), and a label at the top drawn in the line color
    // on white.
    GroupNodeRealizer realizer = service.createDefaultGroupNodeRealizer(builder, "group", Color.RED, null);
    assertEquals("group", realizer.getLabelText());
    assertNull(realizer.getFillColor());
    assertEquals(Color.RED, realizer.getLineColor());
    assertEquals(LineType.LINE_1, realizer.getLineType());
    assertEquals(new YInsets(10, 7, 10, 10), realizer.getMinimalInsets());
    assertEquals(DiscreteNodeLabelModel.TOP, realizer.getLabel().getLabelModel().position());
    assertEquals(Color.RED, realizer.getLabel().getTextColor());
    assertEquals(Color.WHITE, realizer.getLabel().getBackgroundColor());
  }

  @Test
  void groupQueriesAnswerForGroupsFoldersAndPlainNodes() {
    buildGrouped();
    Node innerNode = service.getGroupNode(builder, inner);
    Node closedNode = service.getGroupNode(builder, closed);
    // Both an open group node and a folder node count as group nodes, but a plain member does not.
    // Descriptor lookup returns the same descriptor object and gives null for a plain node or a
    // null node.
    assertTrue(service.isGroupNode(builder, innerNode));
    assertTrue(service.isGroupNode(builder, closedNode));
    assertFalse(service.isGroupNode(builder, node("a")));
    assertSame(inner, service.getGroupDescriptor(builder, innerNode));
    assertSame(closed, service.getGroupDescriptor(builder, closedNode));
    assertNull(service.getGroupDescriptor(builder, node("a")));
    assertNull(service.getGroupDescriptor(builder, null));
    assertNull(service.getGroupNode(builder, null));

    // Folding outer places inner's group node inside the folder, so the hierarchy still calls it a
    // group node but the service's isGroupNode answers false.
    service.toggleGroup(builder, service.getGroupNode(builder, outer));
    assertTrue(hierarchy.isGroupNode(innerNode));
    assertFalse(service.isGroupNode(builder, innerNode), "a group inside a folder is not in the root graph");
  }

  @Test
  void externalGroupingSurvivesUpdateGroupsUntilUngrouped() {
    build("a", "b", "c");
    NodesGroup external = new NodesGroup("external", null);
    // The descriptor is never returned by the data model, yet updateGroups keeps this group node
    // and getGroupNode still finds it through that descriptor.
    Node groupNode = service.groupNodesExternally(builder, List.of(node("a"), node("b")), external);
    service.updateGroups(builder);
    assertSame(groupNode, service.getGroupNode(builder, external));
    assertEquals(groupNode, hierarchy.getParentNode(node("a")));
    assertEquals(groupNode, hierarchy.getParentNode(node("b")));
    assertNull(hierarchy.getParentNode(node("c")));

    // Ungrouping frees a and b at once. After the next updateGroups the group node has left the
    // graph, leaving the three plain nodes.
    service.ungroupNodesExternally(builder, external);
    assertNull(hierarchy.getParentNode(node("a")));
    assertNull(hierarchy.getParentNode(node("b")));
    service.updateGroups(builder);
    assertNull(groupNode.getGraph());
    assertEquals(3, builder.getGraph().getNodeArray().length);
  }
}
