// Stands in for the host IDE's API: a file of the local file system.
package com.intellij.openapi.vfs;

import java.nio.file.Files;
import java.nio.file.Path;

public class VirtualFile {
  private final Path path;

  public VirtualFile(Path path) {
    this.path = path.toAbsolutePath().normalize();
  }

  public Path toNioPath() {
    return path;
  }

  /** The part of the name after its last dot, or an empty string. */
  public String getExtension() {
    String name = path.getFileName().toString();
    int dot = name.lastIndexOf('.');
    // No dot gives an empty string here; the IDE gives null.
    return dot < 0 ? "" : name.substring(dot + 1);
  }

  /** Whether the file still exists. */
  public boolean isValid() {
    return Files.isRegularFile(path);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof VirtualFile file && file.path.equals(path);
  }

  @Override
  public int hashCode() {
    return path.hashCode();
  }

  @Override
  public String toString() {
    return path.toString();
  }
}
