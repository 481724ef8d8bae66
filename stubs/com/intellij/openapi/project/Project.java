// Stands in for the host IDE's API: a project, a folder of the user's files; the default project has no folder.
package com.intellij.openapi.project;

import com.intellij.openapi.util.UserDataHolderBase;

import java.nio.file.Path;

public class Project extends UserDataHolderBase {
  private final Path basePath;

  /** A project over {@code basePath}; null gives the default project. */
  public Project(Path basePath) {
    this.basePath = basePath;
  }

  public boolean isDefault() {
    return basePath == null;
  }

  public Path getBasePath() {
    return basePath;
  }
}
