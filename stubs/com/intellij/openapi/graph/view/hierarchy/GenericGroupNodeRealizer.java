// Stands in for the host IDE's API: a configurable realizer for group nodes.
package com.intellij.openapi.graph.view.hierarchy;

import com.intellij.openapi.graph.view.NodeRealizer;

public class GenericGroupNodeRealizer extends NodeRealizer implements GroupFeature {
  private boolean groupClosed;

  @Override
  public void setGroupClosed(boolean closed) {
    groupClosed = closed;
  }
}
