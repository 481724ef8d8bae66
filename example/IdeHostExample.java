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
import com.intellij.openapi.application.Application;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.platform.lsp.impl.LspServerManagerImpl;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Plays the host IDE that loads the plug-in classes of this project, and prints what they give.
 */
public class IdeHostExample {
  public static void main(String[] args) throws Exception {
    showLsp(Files.createTempDirectory("lsp-example"));
  }

  /**
   * Opens a Python file in a project over {@code dir}, lets the language server start, then highlights the file,
   * completes after {@code os.pa} and runs Go To Declaration on a call, printing the annotations, lookup strings and
   * navigation targets.
   */
  static void showLsp(Path dir) throws Exception {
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
    serverManager.startServersIfNeeded(file);
    Application application = Application.getInstance();
    try {
      AnnotationHolder holder = new AnnotationHolder();
      for (long deadline = System.currentTimeMillis() + 30_000;
           holder.getAnnotations().isEmpty() && System.currentTimeMillis() < deadline; Thread.sleep(200)) {
        holder = new AnnotationHolder();
        for (Object annotator : application.getExtensions("annotator")) {
          for (int line = 0; line < document.getLineCount(); line++) {
            TextRange lineRange = new TextRange(document.getLineStartOffset(line), document.getLineEndOffset(line));
            ((Annotator)annotator).annotate(new PsiElement(psiFile, lineRange), holder);
          }
          ((Annotator)annotator).annotate(psiFile, holder);
        }
      }
      System.out.println("Annotations of " + path + ":");
      for (Annotation annotation : holder.getAnnotations()) {
        int start = annotation.range().getStartOffset();
        int line = document.getLineNumber(start);
        System.out.printf("  %s at %d:%d %s %s %s%n", annotation.severity(), line + 1, start - document.getLineStartOffset(line) + 1,
                          document.getText().substring(start, annotation.range().getEndOffset()), annotation.message().lines().findFirst().orElse(""), annotation.fixes());
      }

      int caret = document.getTextLength();
      Map<LookupElement, String> lookup = new LinkedHashMap<>();
      for (Object contributor : application.getExtensions("completion.contributor")) {
        ((CompletionContributor)contributor).fillCompletionVariants(new CompletionParameters(psiFile, caret, false),
                                                                  new CompletionResultSet("pa", lookup));
      }
      System.out.println("Completion after 'os.pa':");
      lookup.keySet().forEach(element -> System.out.println("  " + element.getLookupString()));

      int call = document.getText().indexOf("greet(undefined_name)") + 2;
      System.out.println("Go To Declaration on 'greet' at offset " + call + ":");
      application.runAction("GotoDeclaration", () -> {
        for (Object provider : application.getExtensions("psi.implicitReferenceProvider")) {
          PsiSymbolReference reference = ((ImplicitReferenceProvider)provider).getImplicitReference(psiFile, call);
          if (reference == null) continue;
          System.out.println("  reference over " + reference.getRangeInElement() + " resolves to:");
          for (Symbol symbol : reference.resolveReference()) {
            for (NavigationTarget target : ((NavigatableSymbol)symbol).getNavigationTargets(project)) {
              Document targetDocument = FileDocumentManager.getInstance().getDocument(target.getFile());
              int line = targetDocument.getLineNumber(target.getOffset());
              System.out.printf("    %s:%d:%d %s%n", target.getFile(), line + 1, target.getOffset() - targetDocument.getLineStartOffset(line) + 1,
                                targetDocument.getText().substring(targetDocument.getLineStartOffset(line), targetDocument.getLineEndOffset(line)));
            }
          }
        }
      });
    }
    finally {
      serverManager.stopServers();
    }
  }
}
