package graph.paint.hierarchy;

/**
 * The realizer of a group node, made with a label for the group's name.
 */
public class GroupElement extends NodeBoundary {
  public GroupElement() {
    // Each group realizer starts with one label, for the group's name.
    addLabel(createLabel());
  }
}
