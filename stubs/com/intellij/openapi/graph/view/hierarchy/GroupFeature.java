// Stands in for the host IDE's API: a realizer that can show a group as closed.
package com.intellij.openapi.graph.view.hierarchy;

public interface GroupFeature {
  void setGroupClosed(boolean closed);
}
