import com.intellij.notification.NotificationGroup;
import com.intellij.openapi.graph.GraphManager;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.NodeCursor;
import com.intellij.openapi.graph.builder.GraphDataModel;
import com.intellij.openapi.graph.builder.NodeGroupDescriptor;
import com.intellij.openapi.graph.builder.NodesGroup;
import com.intellij.openapi.graph.impl.GraphGroupingServiceImpl;
import com.intellij.openapi.graph.impl.GraphNotifications;
import com.intellij.openapi.graph.impl.builder.GraphBuilderImpl;
import com.intellij.openapi.graph.services.GraphGroupingService;
import com.intellij.openapi.graph.view.hierarchy.GroupNodeRealizer;
import com.intellij.openapi.graph.view.hierarchy.HierarchyManager;

import java.awt.Color;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the host IDE that loads the plug-in classes, with the stand-ins of stubs/.
 */
public class IdeHostExample {
  public static void main(String[] args) {
    showGrouping();
  }

  /**
   * Builds a graph builder over a small model, runs the grouping service's jobs on it and prints
   * the hierarchy after each; then looks up the graph notification group.
   */
  static void showGrouping() {
    NodesGroup model = new NodesGroup("model", null);
    NodesGroup view = new NodesGroup("view", model);
    NodesGroup tests = new NodesGroup("tests", null);
    tests.setClosed(true);
    Map<String, NodeGroupDescriptor> groups = new LinkedHashMap<>();
    groups.put("Graph", view);
    groups.put("Node", view);
    groups.put("Store", model);
    groups.put("GraphTest", tests);
    groups.put("Main", null);
    GraphBuilderImpl<String, Object> builder = new GraphBuilderImpl<>(GraphManager.getGraphManager().createGraph2D(), new GraphDataModel<>() {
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
    GraphGroupingServiceImpl service = (GraphGroupingServiceImpl)GraphGroupingService.getInstance();

    service.updateGroups(builder);
    printHierarchy("updateGroups", builder, service);
    Node testsNode = service.getGroupNode(builder, tests);
    service.toggleGroup(builder, testsNode);
    printHierarchy("toggleGroup(tests)", builder, service);
    Node main = nodeOf(builder, "Main");
    NodesGroup picked = new NodesGroup("picked", null);
    service.groupNodesExternally(builder, List.of(main), picked);
    service.updateGroups(builder);
    printHierarchy("groupNodesExternally(Main into picked), updateGroups", builder, service);
    service.ungroupNodesExternally(builder, picked);
    service.updateGroups(builder);
    printHierarchy("ungroupNodesExternally(picked), updateGroups", builder, service);

    Node modelNode = service.getGroupNode(builder, model);
    GroupNodeRealizer realizer = service.createDefaultGroupNodeRealizer(builder, "model", Color.BLUE, null);
    builder.getGraph().setRealizer(modelNode, realizer);
    System.out.println("group realizer of model: label '" + realizer.getLabelText() + "' at " + realizer.getLabel().getLabelModel()
                       + ", border " + realizer.getLineColor() + ", minimal insets " + realizer.getMinimalInsets());
    NotificationGroup group = GraphNotifications.getGeneralGroup();
    System.out.println("notification group: " + group.getDisplayId());
  }

  private static Node nodeOf(GraphBuilderImpl<String, Object> builder, String object) {
    for (Node node : builder.getGraph().getNodeArray()) {
      if (object.equals(builder.getNodeObject(node))) {
        return node;
      }
    }
    return null;
  }

  private static void printHierarchy(String step, GraphBuilderImpl<String, Object> builder, GraphGroupingServiceImpl service) {
    System.out.println(step + ":");
    HierarchyManager hierarchy = builder.getHierarchyManager();
    for (Node node : hierarchy.getRootGraph().getNodeArray()) {
      if (hierarchy.getParentNode(node) == null) {
        printNode(node, "  ", builder, service);
      }
    }
  }

  private static void printNode(Node node, String indent, GraphBuilderImpl<String, Object> builder, GraphGroupingServiceImpl service) {
    HierarchyManager hierarchy = builder.getHierarchyManager();
    String kind = hierarchy.isFolderNode(node) ? " (folder)" : hierarchy.isGroupNode(node) ? " (group)" : "";
    Object name = service.isGroupNode(builder, node) ? service.getGroupDescriptor(builder, node) : builder.getNodeObject(node);
    System.out.println(indent + name + kind);
    for (Node child : NodeCursor.toList(hierarchy.getChildren(node))) {
      printNode(child, indent + "  ", builder, service);
    }
  }
}
