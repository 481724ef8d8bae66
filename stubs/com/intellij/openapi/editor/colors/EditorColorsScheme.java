// Stands in for the host IDE's API: the colours of the editor.
package com.intellij.openapi.editor.colors;

import java.awt.Color;

public class EditorColorsScheme {
  private final Color defaultBackground;

  public EditorColorsScheme(Color defaultBackground) {
    this.defaultBackground = defaultBackground;
  }

  public Color getDefaultBackground() {
    return defaultBackground;
  }
}
