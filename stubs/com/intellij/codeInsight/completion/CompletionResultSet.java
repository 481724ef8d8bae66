// Stands in for the host IDE's API: takes the completion entries whose lookup string starts with its prefix.
package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElement;

import java.util.Map;

public class CompletionResultSet {
  private final String prefix;
  private final Map<LookupElement, String> elements;

  /** A result set that puts each entry it takes into {@code elements}, with the prefix it matched. */
  public CompletionResultSet(String prefix, Map<LookupElement, String> elements) {
    this.prefix = prefix;
    this.elements = elements;
  }

  /** A result set over the same entries that matches {@code prefix}. */
  public CompletionResultSet withPrefixMatcher(String prefix) {
    return new CompletionResultSet(prefix, elements);
  }

  public void addElement(LookupElement element) {
    // A plain case-sensitive startsWith; IntelliJ's default prefix matcher also accepts camel-hump
    // matches.
    if (element.getLookupString().startsWith(prefix)) {
      elements.put(element, prefix);
    }
  }
}
