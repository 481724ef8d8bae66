/*
 * Drives plug-in code through the host IDE's API from a plain main method, in two independent
 * runs. showLsp writes a Python file into a temporary directory and starts language servers for
 * it. It polls the registered annotators until they report something or 30 seconds pass, then
 * calls completion contributors and implicit reference providers at fixed offsets and prints what
 * each returns. The servers are stopped in a finally block. showGrouping builds a graph over a
 * fixed map from node name to group and runs the grouping service through update, toggle, external
 * group and ungroup steps. After each step it prints the group hierarchy through printHierarchy
 * and printNode.
 */
import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.lang.annotation.Annotation;
import com.intellij.lang.annotation.AnnotationHolder;
import com.intellij.lang.annotation.Annotator;
import com.intellij.model.Symbol;
import com.intellij.model.psi.ImplicitReferenceProvider;
import com.intellij.model.psi.PsiSymbolReference;
import com.intellij.navigation.NavigatableSymbol;
import com.intellij.navigation.NavigationTarget;
import com.intellij.notification.NotificationGroup;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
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
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.platform.lsp.impl.LspServerManagerImpl;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.awt.Color;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the host IDE that loads the plug-in classes of this project, and prints what they give.
 */
public class IdeHostExample {
  public static void main(String[] args) throws Exception {
    showLsp(Files.createTempDirectory("lsp-example"));
    showGrouping();
  }

  /**
   * Opens a Python file in a project over {@code dir}, lets the language server start, then highlights the file,
   * completes after {@code os.pa} and runs Go To Declaration on a call, printing the annotations, lookup strings and
   * navigation targets.
   */
  static void showLsp(Path dir) throws Exception {
    // The sample holds a string assigned to an int and an undefined name. The closing quotes
    // follow os.pa directly, so there is no trailing newline and the document's end sits right
    // after pa.
    Path path = Files.writeString(dir.resolve("example.py"), """
      import os

      def greet(name: str) -> str:
          return "Hello " + name

      count: int = "three"
      print(greet(undefined_name))
      os.pa""");
    Project project = new Project(dir);
    VirtualFile file = new VirtualFile(path);
    Document document = FileDocumentManager.getInstance().getDocument(file);
    PsiFile psiFile = new PsiFile(project, file, document.getTextLength());
    LspServerManagerImpl serverManager = LspServerManagerImpl.getInstanceImpl(project);
    // Diagnostics may not be ready as soon as the servers start, so the loop below retries instead
    // of annotating once.
    serverManager.startServersIfNeeded(file);
    Application application = Application.getInstance();
    try {
      AnnotationHolder holder = new AnnotationHolder();
      // Retries every 200 ms until some annotation appears or 30 000 ms pass. A fresh holder each
      // round keeps earlier rounds' results from being counted twice. If nothing arrives, only the
      // header below is printed.
      for (long deadline = System.currentTimeMillis() + 30_000;
           holder.getAnnotations().isEmpty() && System.currentTimeMillis() < deadline; Thread.sleep(200)) {
        holder = new AnnotationHolder();
        for (Object annotator : application.getExtensions("annotator")) {
          // Each annotator runs once per line with an element spanning that line, then once with
          // the whole file.
          for (int line = 0; line < document.getLineCount(); line++) {
            TextRange lineRange = new TextRange(document.getLineStartOffset(line), document.getLineEndOffset(line));
            ((Annotator)annotator).annotate(new PsiElement(psiFile, lineRange), holder);
          }
          ((Annotator)annotator).annotate(psiFile, holder);
        }
      }
      System.out.println("Annotations of " + path + ":");
      for (Annotation annotation : holder.getAnnotations()) {
        // Positions print 1-based: an annotation at the first character of line index 5 prints as
        // 6:1. Only the first line of the message is printed.
        int start = annotation.range().getStartOffset();
        int line = document.getLineNumber(start);
        System.out.printf("  %s at %d:%d %s %s %s%n", annotation.severity(), line + 1, start - document.getLineStartOffset(line) + 1,
                          document.getText().substring(start, annotation.range().getEndOffset()), annotation.message().lines().findFirst().orElse(""), annotation.fixes());
      }

      // The caret is the document's end, right after os.pa, since the text has no trailing
      // newline.
      int caret = document.getTextLength();
      // LinkedHashMap keeps the order in which items were added; a LookupElement added twice
      // appears once.
      Map<LookupElement, String> lookup = new LinkedHashMap<>();
      // Every contributor gets its own result set, but all of them write into the same map, so
      // their items are merged.
      for (Object contributor : application.getExtensions("completion.contributor")) {
        ((CompletionContributor)contributor).fillCompletionVariants(new CompletionParameters(psiFile, caret, false),
                                                                  new CompletionResultSet("pa", lookup));
      }
      System.out.println("Completion after 'os.pa':");
      lookup.keySet().forEach(element -> System.out.println("  " + element.getLookupString()));

      // The +2 puts the offset inside greet, on its first e, rather than at its start; if the text
      // were absent, indexOf would give -1 and the offset 1.
      int call = document.getText().indexOf("greet(undefined_name)") + 2;
      System.out.println("Go To Declaration on 'greet' at offset " + call + ":");
      application.runAction("GotoDeclaration", () -> {
        for (Object provider : application.getExtensions("psi.implicitReferenceProvider")) {
          PsiSymbolReference reference = ((ImplicitReferenceProvider)provider).getImplicitReference(psiFile, call);
          // Providers that find no reference at the offset return null and are skipped.
          if (reference == null) continue;
          System.out.println("  reference over " + reference.getRangeInElement() + " resolves to:");
          for (Symbol symbol : reference.resolveReference()) {
            // Each resolved symbol is cast to NavigatableSymbol; a symbol of another kind throws
            // ClassCastException here.
            for (NavigationTarget target : ((NavigatableSymbol)symbol).getNavigationTargets(project)) {
              Document targetDocument = FileDocumentManager.getInstance().getDocument(target.getFile());
              // Target positions are printed 1-based, along with the full text of the target's
              // line.
              int line = targetDocument.getLineNumber(target.getOffset());
              System.out.printf("    %s:%d:%d %s%n", target.getFile(), line + 1, target.getOffset() - targetDocument.getLineStartOffset(line) + 1,
                                targetDocument.getText().substring(targetDocument.getLineStartOffset(line), targetDocument.getLineEndOffset(line)));
            }
          }
        }
      });
    }
    finally {
      // Runs even when a step above throws, so the started servers are always stopped.
      serverManager.stopServers();
    }
  }

  /**
   * Builds a graph builder over a small model, runs the grouping service's jobs on it and prints
   * the hierarchy after each; then looks up the graph notification group.
   */
  static void showGrouping() {
    // view nests inside model, and tests is a top-level group that starts closed.
    NodesGroup model = new NodesGroup("model", null);
    NodesGroup view = new NodesGroup("view", model);
    NodesGroup tests = new NodesGroup("tests", null);
    tests.setClosed(true);
    // Insertion order fixes the order that getNodes returns. Main maps to null, so it belongs to
    // no group.
    Map<String, NodeGroupDescriptor> groups = new LinkedHashMap<>();
    groups.put("Graph", view);
    groups.put("Node", view);
    groups.put("Store", model);
    groups.put("GraphTest", tests);
    groups.put("Main", null);
    // The anonymous data model answers straight from the groups map, so later changes to the map
    // show through.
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
    // Called before any grouping-service call, so the graph holds the model's nodes when the
    // service works on it.
    builder.initialize();
    // The cast reaches the implementation's methods such as getGroupNode; the step sequence below
    // depends on them.
    GraphGroupingServiceImpl service = (GraphGroupingServiceImpl)GraphGroupingService.getInstance();

    service.updateGroups(builder);
    printHierarchy("updateGroups", builder, service);
    Node testsNode = service.getGroupNode(builder, tests);
    // Toggles tests, which was created closed; the print that follows shows the resulting kind of
    // its node.
    service.toggleGroup(builder, testsNode);
    printHierarchy("toggleGroup(tests)", builder, service);
    // nodeOf returns null when no node carries "Main", and List.of rejects null, so
    // groupNodesExternally would then never be reached.
    Node main = nodeOf(builder, "Main");
    NodesGroup picked = new NodesGroup("picked", null);
    service.groupNodesExternally(builder, List.of(main), picked);
    // Each external group or ungroup step is followed by updateGroups before printing.
    service.updateGroups(builder);
    printHierarchy("groupNodesExternally(Main into picked), updateGroups", builder, service);
    service.ungroupNodesExternally(builder, picked);
    service.updateGroups(builder);
    printHierarchy("ungroupNodesExternally(picked), updateGroups", builder, service);

    Node modelNode = service.getGroupNode(builder, model);
    // The realizer is built for the "model" label with a blue colour, then set on the model
    // group's node.
    GroupNodeRealizer realizer = service.createDefaultGroupNodeRealizer(builder, "model", Color.BLUE, null);
    builder.getGraph().setRealizer(modelNode, realizer);
    System.out.println("group realizer of model: label '" + realizer.getLabelText() + "' at " + realizer.getLabel().getLabelModel()
                       + ", border " + realizer.getLineColor() + ", minimal insets " + realizer.getMinimalInsets());
    NotificationGroup group = GraphNotifications.getGeneralGroup();
    System.out.println("notification group: " + group.getDisplayId());
  }

  private static Node nodeOf(GraphBuilderImpl<String, Object> builder, String object) {
    // Linear scan that returns the first node whose model object equals the name, or null when
    // none does.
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
    // Roots are the root graph's nodes with no parent node; each is printed with its subtree.
    for (Node node : hierarchy.getRootGraph().getNodeArray()) {
      if (hierarchy.getParentNode(node) == null) {
        printNode(node, "  ", builder, service);
      }
    }
  }

  private static void printNode(Node node, String indent, GraphBuilderImpl<String, Object> builder, GraphGroupingServiceImpl service) {
    HierarchyManager hierarchy = builder.getHierarchyManager();
    // Folder is tested before group, so a node that passes both tests prints as a folder.
    String kind = hierarchy.isFolderNode(node) ? " (folder)" : hierarchy.isGroupNode(node) ? " (group)" : "";
    // Group nodes print their descriptor, and other nodes print their model object.
    Object name = service.isGroupNode(builder, node) ? service.getGroupDescriptor(builder, node) : builder.getNodeObject(node);
    System.out.println(indent + name + kind);
    // Children are copied into a list, and each is printed two spaces deeper than its parent.
    for (Node child : NodeCursor.toList(hierarchy.getChildren(node))) {
      printNode(child, indent + "  ", builder, service);
    }
  }
}
