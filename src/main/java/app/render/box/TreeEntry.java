package app.render.box;

/**
 * An entry of a box tree that can be opened and closed.
 */
interface TreeEntry
{
  boolean isLeaf();

  void setExpanded(boolean expanded);

  long getWeight();
}
