// Stands in for the host IDE's API: annotations that say where a user-visible string is shown.
package com.intellij.openapi.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class NlsContexts {
  private NlsContexts() { }

  /** The text of a label. */
  @Retention(RetentionPolicy.CLASS)
  public @interface Label {
  }
}
