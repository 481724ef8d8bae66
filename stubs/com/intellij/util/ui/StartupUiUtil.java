// Stands in for the host IDE's API: the fonts of the look and feel.
package com.intellij.util.ui;

import java.awt.Font;

import javax.swing.UIManager;

public final class StartupUiUtil {
  private StartupUiUtil() { }

  public static Font getLabelFont() {
    return UIManager.getFont("Label.font");
  }
}
