/*
 * Realizer that keeps no insets, selectability, bounds or end points of its own. Each accessor
 * fetches the owner element and its NodeBounds or EdgeEndpoints, then forwards the call. When
 * there is no owner or no such delegate, getters return fixed defaults and setters do nothing, so
 * any values set at that point are lost.
 */
package graph.paint.hierarchy;

import graph.geom.Insets2;
import graph.geom.Point;
import graph.paint.Element;
import graph.paint.EdgeEndpoints;
import graph.paint.GroupNodeRealizer2;

import java.awt.Insets;
import java.awt.geom.Rectangle2D;

/**
 * Group node realizer that delegates its insets, selectability, bounds
 * and edge end points to the realizers of its owner element.
 */
public class BoxNode extends GroupNodeRealizer2 implements NodeBounds, EdgeEndpoints
{

  /**
   * Creates a new BoxNode instance.
   */
  public BoxNode()
  {
    super();
  }


  /**
   * Creates a new BoxNode instance.
   * @param prototype The prototype to copy from.
   */
  public BoxNode(Element prototype)
  {
    super(prototype);
  }


  public Element createCopy(Element rp)
  {
    // Copies are built through the prototype constructor.
    return new BoxNode(rp);
  }


  public Insets2 getInsets()
  {
    Element e = getOwnerElement();
    if (e != null) {
      NodeBounds b = e.getNodeBounds();
      if (b != null)
        return b.getInsets();
    }
    return new Insets2(0, 0, 0, 0);
  }


  public void setInsets(Insets i)
  {
    // AWT insets are converted to Insets2 and then take the same path as the other setter.
    setInsets(new Insets2(i));
  }


  public void setInsets(Insets2 i)
  {
    Element e = getOwnerElement();
    if (e != null) {
      NodeBounds b = e.getNodeBounds();
      if (b != null)
        b.setInsets(i);
    }
  }


  public boolean isSelectable()
  {
    Element e = getOwnerElement();
    if (e != null) {
      NodeBounds b = e.getNodeBounds();
      if (b != null)
        return b.isSelectable();
    }
    return false;
  }


  public void setSelectable(boolean b)
  {
    Element e = getOwnerElement();
    if (e != null) {
      NodeBounds node = e.getNodeBounds();
      if (node != null)
        node.setSelectable(b);
    }
  }


  public Rectangle2D.Double getBounds()
  {
    Element e = getOwnerElement();
    if (e != null) {
      NodeBounds b = e.getNodeBounds();
      if (b != null)
        return b.getBounds();
    }
    // The negative width and height mark the default rectangle as empty.
    return new Rectangle2D.Double(0, 0, -1, -1);
  }


  public Point getSource()
  {
    Element e = getOwnerElement();
    if (e != null) {
      EdgeEndpoints ep = e.getEdgeEndpoints();
      if (ep != null)
        return ep.getSource();
    }
    // Without end points, the source defaults to the origin and the target to the largest double
    // coordinates, so the two never coincide.
    return new Point(0, 0);
  }


  public Point getTarget()
  {
    Element e = getOwnerElement();
    if (e != null) {
      EdgeEndpoints ep = e.getEdgeEndpoints();
      if (ep != null)
        return ep.getTarget();
    }
    return new Point(Double.MAX_VALUE, Double.MAX_VALUE);
  }
}
