/*
 * Drives the language-server plug-in's annotator, completion contributor and implicit reference
 * provider, each looked up through the application's extension registry as the host would look it
 * up. Every test works on real files in one temp directory, under a project and server manager
 * shared by all tests. The open helper writes a file and starts its servers, and the annotate and
 * complete helpers then call an extension and collect its output. Diagnostics reach the annotator
 * asynchronously, so the annotation test polls. The last test checks LspUtil's position
 * conversions on a plain Document, with no server.
 */
package com.intellij.platform.lsp.impl;

import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.injected.editor.VirtualFileWindow;
import com.intellij.lang.annotation.Annotation;
import com.intellij.lang.annotation.AnnotationHolder;
import com.intellij.lang.annotation.Annotator;
import com.intellij.model.psi.ImplicitReferenceProvider;
import com.intellij.model.psi.PsiSymbolReference;
import com.intellij.navigation.NavigatableSymbol;
import com.intellij.navigation.NavigationTarget;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.platform.lsp.util.LspUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import org.eclipse.lsp4j.Position;
import org.eclipse.lsp4j.Range;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** Runs the plug-in classes as the host would, against a running pyright. */
class LspPluginTest {
  /**
   * Static, so JUnit fills it once and every test writes its files into the same directory, which
   * is also the shared project's base.
   */
  @TempDir
  static Path dir;
  static Project project;
  static LspServerManagerImpl serverManager;
  static final Application application = Application.getInstance();

  /**
   * Runs once before all tests, so servers started by one test stay running for the next.
   */
  @BeforeAll
  static void createProject() {
    project = new Project(dir);
    serverManager = LspServerManagerImpl.getInstanceImpl(project);
  }

  @AfterAll
  static void stopServers() {
    serverManager.stopServers();
  }

  @Test
  void annotatorGivesOneAnnotationPerDiagnosticFromTheElementThatHoldsIt() throws Exception {
    // broken.py holds two faults: a string assigned to an int, and an undefined name.
    PsiFile clean = open("clean.py", "x = 1\n");
    PsiFile broken = open("broken.py", "x: int = \"a\"\nprint(undefined_name)\n");
    List<Annotation> annotations = List.of();
    // Retries every 100 ms until two annotations appear or 30 seconds pass; on timeout the loop
    // ends and the assertions below fail.
    for (long deadline = System.currentTimeMillis() + 30_000; annotations.size() < 2 && System.currentTimeMillis() < deadline; ) {
      Thread.sleep(100);
      annotations = annotate(broken);
    }
    // The quoted literal "a" spans offsets 9 to 12; the second line starts at 13, so after the six
    // characters of print( the name undefined_name spans 19 to 33. Getting exactly two also shows
    // that the per-line and whole-file passes report each diagnostic once.
    assertEquals(List.of(new TextRange(9, 12), new TextRange(19, 33)), annotations.stream().map(Annotation::range).toList());
    assertEquals("Error", annotations.get(0).severity());
    assertEquals(List.of(), annotate(clean));
    // A file that is both a VirtualFile on broken.py's path and a VirtualFileWindow whose delegate
    // is broken.py's file.
    class Fragment extends VirtualFile implements VirtualFileWindow {
      Fragment() {
        super(broken.getVirtualFile().toNioPath());
      }

      @Override
      public VirtualFile getDelegate() {
        return broken.getVirtualFile();
      }
    }
    // The window file must get no annotations, even though its delegate has two; the third PsiFile
    // argument is the text length, as open passes it.
    assertEquals(List.of(), annotate(new PsiFile(project, new Fragment(), broken.getTextRange().getEndOffset())));
  }

  @Test
  void completionOffersTheServersItemsWithThePrefixOfTheirEditRange() throws Exception {
    PsiFile module = open("module.py", "import os\nos.pa\n");
    // Offset 15 is just after "pa" in "os.pa", so the item path must come back matched with pa.
    assertEquals("pa", complete(module, 15, "pa").get("path"));
    PsiFile dictionary = open("dictionary.py", "d = {\"alpha\": 1}\nd[\"al\n");
    // Offset 22 is just after d[" and al. The caller passes al, but "alpha" with its quotes must
    // come back matched with the three characters from the opening quote, the prefix of the
    // server's edit range.
    assertEquals("\"al", complete(dictionary, 22, "al").get("\"alpha\""));
    // The same file under a fresh project with no base directory, for which no server was started,
    // gets no items; 16 is the module text's length.
    assertEquals(Map.of(), complete(new PsiFile(new Project(null), module.getVirtualFile(), 16), 15, "pa"));
  }

  @Test
  void goToDeclarationGivesAReferenceThatResolvesToTheDefinition() throws Exception {
    String text = "def greet():\n    pass\n\ngreet()\n";
    PsiFile file = open("navigate.py", text);
    // The last greet starts at 23, after lines of 13, 9 and 1 characters, so the caret at 25 is
    // inside the call.
    int caret = text.lastIndexOf("greet") + 2;
    ImplicitReferenceProvider provider = (ImplicitReferenceProvider)application.getExtensions("psi.implicitReferenceProvider").get(0);
    // Outside the GotoDeclaration action the provider gives no reference; only the call made
    // through runAction yields one.
    assertNull(provider.getImplicitReference(file, caret));
    List<PsiSymbolReference> references = new ArrayList<>();
    application.runAction("GotoDeclaration", () -> references.add(provider.getImplicitReference(file, caret)));
    NavigatableSymbol symbol = (NavigatableSymbol)references.get(0).resolveReference().iterator().next();
    NavigationTarget target = symbol.getNavigationTargets(project).iterator().next();
    assertEquals(file.getVirtualFile(), target.getFile());
    // 4 is where greet starts in the def line.
    assertEquals(4, target.getOffset());
    Files.delete(file.getVirtualFile().toNioPath());
    // Once the file is gone from disk, the symbol's pointer must dereference to null.
    assertNull(symbol.createPointer().dereference());
  }

  @Test
  void aServerThatCannotStartHasNoFileOpen() throws Exception {
    // A server command that cannot run; the finally block clears it so later tests do not see it.
    System.setProperty("lsp.server.command", "no-such-language-server --stdio");
    try {
      LspServerManagerImpl manager = LspServerManagerImpl.getInstanceImpl(new Project(dir));
      VirtualFile file = new VirtualFile(Files.writeString(dir.resolve("lonely.py"), "x = 1\n"));
      manager.startServersIfNeeded(file);
      // A server that failed to start must not be listed as having the file open.
      assertEquals(List.of(), manager.getServersWithThisFileOpen(file));
    }
    finally {
      System.clearProperty("lsp.server.command");
    }
  }

  @Test
  void lspPositionsMapToOffsetsInsideTheDocument() {
    Document document = new Document("ab\ncd");
    assertEquals(new TextRange(1, 5), LspUtil.getRangeInDocument(document, new Range(new Position(0, 1), new Position(1, 9))));
    assertNull(LspUtil.getRangeInDocument(document, new Range(new Position(0, 1), new Position(2, 0))));
    assertEquals(new Position(1, 1), LspUtil.getLsp4jPosition(document, 4));
  }

  private static PsiFile open(String name, String text) throws Exception {
    VirtualFile file = new VirtualFile(Files.writeString(dir.resolve(name), text));
    serverManager.startServersIfNeeded(file);
    return new PsiFile(project, file, text.length());
  }

  /** Annotates each line, then the whole file, in one session. */
  private static List<Annotation> annotate(PsiFile file) {
    // One holder collects all passes, so a diagnostic reported for both a line and the whole file
    // would show up twice.
    AnnotationHolder holder = new AnnotationHolder();
    Annotator annotator = (Annotator)application.getExtensions("annotator").get(0);
    Document document = FileDocumentManager.getInstance().getDocument(file.getVirtualFile());
    for (int line = 0; line < document.getLineCount(); line++) {
      annotator.annotate(new PsiElement(file, new TextRange(document.getLineStartOffset(line), document.getLineEndOffset(line))), holder);
    }
    annotator.annotate(file, holder);
    return holder.getAnnotations();
  }

  /** The lookup strings offered at {@code offset}, each with the prefix it was matched with. */
  private static Map<String, String> complete(PsiFile file, int offset, String prefix) {
    Map<LookupElement, String> lookup = new LinkedHashMap<>();
    CompletionContributor contributor = (CompletionContributor)application.getExtensions("completion.contributor").get(0);
    contributor.fillCompletionVariants(new CompletionParameters(file, offset, false), new CompletionResultSet(prefix, lookup));
    Map<String, String> prefixes = new LinkedHashMap<>();
    // Re-keys by lookup string; if two elements share one, the later one's prefix wins.
    lookup.forEach((element, matched) -> prefixes.put(element.getLookupString(), matched));
    return prefixes;
  }
}
