/*
 * Tree entry for one box element: leaf status comes from the element, expansion goes to its box
 * owner, and each entry weighs 1.
 */
package app.render.box;

final class ChildRef implements TreeEntry
{
  private final BoxElement owner;
  private final BoxOwner box;


  ChildRef(final BoxOwner box, final BoxElement owner)
  {
    this.box = box;
    this.owner = owner;
  }


  public boolean isLeaf()
  {
    return owner.isLeafNode();
  }


  public void setExpanded(boolean expanded)
  {
    box.setExpanded(owner, expanded);
  }


  public long getWeight()
  {
    return 1;
  }

}
