// Stands in for the host IDE's API: a node's label, placed by a label model.
package com.intellij.openapi.graph.view;

import com.intellij.openapi.graph.layout.DiscreteNodeLabelModel;

public class NodeLabel extends YLabel {
  private DiscreteNodeLabelModel labelModel;

  public DiscreteNodeLabelModel getLabelModel() {
    return labelModel;
  }

  public void setLabelModel(DiscreteNodeLabelModel labelModel) {
    this.labelModel = labelModel;
  }
}
