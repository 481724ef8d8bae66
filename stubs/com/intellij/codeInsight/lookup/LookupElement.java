// Stands in for the host IDE's API: an entry of the completion list.
package com.intellij.codeInsight.lookup;

/**
 * Concrete here; IntelliJ's LookupElement is abstract.
 */
public class LookupElement {
  private final String lookupString;

  public LookupElement(String lookupString) {
    this.lookupString = lookupString;
  }

  /** The text that the entry inserts. */
  public String getLookupString() {
    return lookupString;
  }
}
