// Stands in for the host IDE's API: an extension that adds entries to the completion list.
package com.intellij.codeInsight.completion;

public abstract class CompletionContributor {
  /**
   * Adds nothing here; IntelliJ's version runs providers registered with extend.
   */
  public void fillCompletionVariants(CompletionParameters parameters, CompletionResultSet result) {
  }
}
