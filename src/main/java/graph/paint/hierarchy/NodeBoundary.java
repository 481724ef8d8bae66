package graph.paint.hierarchy;

import graph.geom.Insets2;
import graph.paint.GenericNodeRealizer;

/**
 * The realizer of a group or folder node: its bounds, the insets of its child area and whether
 * it can be selected.
 */
public class NodeBoundary extends GenericNodeRealizer implements NodeBounds {
  /**
   * 15 on each side until setInsets replaces them.
   */
  private Insets2 insets = new Insets2(15, 15, 15, 15);
  private boolean selectable = true;

  /**
   * Whether the node is a folder, whose content lies in an inner graph.
   */
  public boolean isFolderNode() {
    // A node without one, or whose graph has no hierarchy, is never a folder.
    GraphTree tree = getNode() == null ? null : GraphTree.forGraph(getNode().getGraph());
    return tree != null && tree.isFolderNode(getNode());
  }

  /**
   * The insets of the child area.
   */
  public Insets2 getChildAreaInsets() {
    return insets;
  }

  public NodeBounds getNodeBounds() {
    return this;
  }

  public void setSelectable(boolean selectable) {
    this.selectable = selectable;
  }

  public boolean isSelectable() {
    return selectable;
  }

  /**
   * The same insets that getChildAreaInsets returns.
   */
  public void setInsets(Insets2 i) {
    insets = i;
  }

  public Insets2 getInsets() {
    return insets;
  }
}
