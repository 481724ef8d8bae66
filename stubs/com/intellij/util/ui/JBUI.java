// Stands in for the host IDE's API: UI sizes, here at scale 1.
package com.intellij.util.ui;

import java.awt.Insets;

public final class JBUI {
  private JBUI() { }

  public static Insets insets(int top, int left, int bottom, int right) {
    return new Insets(top, left, bottom, right);
  }
}
