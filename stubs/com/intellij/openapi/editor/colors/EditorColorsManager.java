// Stands in for the host IDE's API: holds the editor's colour scheme (a light one).
package com.intellij.openapi.editor.colors;

import java.awt.Color;

public class EditorColorsManager {
  private static final EditorColorsManager INSTANCE = new EditorColorsManager();
  /**
   * Always this one light scheme; IntelliJ gives the scheme the user chose.
   */
  private final EditorColorsScheme globalScheme = new EditorColorsScheme(Color.WHITE);

  public static EditorColorsManager getInstance() {
    return INSTANCE;
  }

  public EditorColorsScheme getGlobalScheme() {
    return globalScheme;
  }
}
