// Stands in for the host IDE's API: the realizer of group and folder nodes.
package com.intellij.openapi.graph.view.hierarchy;

import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.graph.view.YInsets;

import javax.swing.Icon;

/**
 * Adds group settings to a node realizer as fields that the setters only store; of these, only the
 * minimal insets and the closed flag can be read back.
 */
public class GroupNodeRealizer extends NodeRealizer implements GroupFeature {
  private boolean autoBoundsEnabled;
  private boolean innerGraphDisplayEnabled;
  private boolean considerNodeLabelSize;
  private YInsets minimalInsets = new YInsets(0, 0, 0, 0);
  private Icon openGroupIcon;
  private Icon closedGroupIcon;
  private boolean groupClosed;

  public void setAutoBoundsEnabled(boolean enabled) {
    autoBoundsEnabled = enabled;
  }

  public void setInnerGraphDisplayEnabled(boolean enabled) {
    innerGraphDisplayEnabled = enabled;
  }

  public void setConsiderNodeLabelSize(boolean consider) {
    considerNodeLabelSize = consider;
  }

  public YInsets getMinimalInsets() {
    return minimalInsets;
  }

  public void setMinimalInsets(YInsets insets) {
    minimalInsets = insets;
  }

  public void setOpenGroupIcon(Icon icon) {
    openGroupIcon = icon;
  }

  public void setClosedGroupIcon(Icon icon) {
    closedGroupIcon = icon;
  }

  public boolean isGroupClosed() {
    return groupClosed;
  }

  @Override
  public void setGroupClosed(boolean closed) {
    groupClosed = closed;
  }
}
