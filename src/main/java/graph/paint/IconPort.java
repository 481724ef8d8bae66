package graph.paint;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.swing.Icon;

import graph.io.InvalidDataException;

/**
 * Port drawn as an icon near the edge's end point, pushed back along the edge by the icon's larger
 * side.
 */
public class IconPort extends Policy
{
  //////////////////////////////////////////////////////////////////////////////
  // instance members                                                         //
  //////////////////////////////////////////////////////////////////////////////
  Icon icon = null;
  /**
   * Shift of the icon centre from the end point in view coordinates. It is set by the last
   * findIntersection and is 0 before that.
   */
  float offsetX;
  float offsetY;

  //////////////////////////////////////////////////////////////////////////////
  // constructors                                                             //
  //////////////////////////////////////////////////////////////////////////////
  public
  IconPort ()
  {
  }

  public
  IconPort (Icon icon)
  {
    this.icon = icon;
  }

  public
  IconPort (Policy policy)
  {
    super (policy);

    if (policy instanceof IconPort)
      this.icon = ((IconPort)policy).icon;
  }

  public Policy
  copy ()
  {
    return new IconPort (this);
  }

  //////////////////////////////////////////////////////////////////////////////
  // methods/functions                                                        //
  //////////////////////////////////////////////////////////////////////////////

  public void
  setIcon (Icon icon)
  {
    this.icon = icon;
    invalidate();
  }

  public Icon
  getIcon ()
  {
    return icon;
  }

  public void
  addBounds (Rectangle2D bounds, Element element)
  {
    // Without an icon the port counts as 1 by 1.
    double width = iconWidth();
    double height = iconHeight();
    // The box is centred on the port position. Example: a 16x10 icon at (50,50) spans (42,45) to
    // (58,55).
    double x = getX (element) - (width / 2.0);
    double y = getY (element) - (height / 2.0);

    bounds.add (x, y);
    bounds.add (x + width, y + height);
    bounds.add (x, y + height);
    bounds.add (x + width, y);
  }

  public boolean
  findIntersection (Element element, double targetX, double targetY,
                      double sourceX, double sourceY, Point2D intersection)
  {
    // Moves the intersection from the element outline toward the source by the icon's larger side.
    // Half that shift is kept as the offset, so the icon centre sits halfway along it. Example:
    // side 16 with the source straight to the right moves the point 16 right, offset (8,0).
    if (element.findIntersection (targetX, targetY, sourceX, sourceY, intersection))
    {
      // subtract out length of icon
      double lrgestside = Math.max(iconWidth(), iconHeight());
      double x = (sourceX - intersection.getX());
      double y = (sourceY - intersection.getY());
      double m = x * x + y * y;

      // When the intersection coincides with the source, the point and the earlier offsets are
      // left unchanged.
      if (m > 0.0)
      {
        m = Math.sqrt (m);
        x = x * lrgestside / m;
        y = y * lrgestside / m;
        
        intersection.setLocation (intersection.getX() + x, intersection.getY() + y);
        offsetX = (float)(x / 2.0);
        offsetY = (float)(y / 2.0);
      }

      return true;
    } else
      return false;
  }

  public void
  paint (Graphics2D gfx, Element element)
  {
    boolean flagTemp = Element.FLAG;
    if (icon != null)
    {
      Point2D p = edge.getSourcePoint() == this && !flagTemp ?
                         edge.getSourceEnd() :
                         edge.getTargetEnd();
      int x = (int)(p.getX() - iconWidth()/2 - offsetX);
      int y = (int)(p.getY() - iconHeight()/2 - offsetY);
     
      icon.paintIcon (null, gfx, x, y);
      
      // A selected edge also gets the default port painting drawn over the icon.
      if (edge.isSelected())
      {
        super.paint (gfx, element);
        if (flagTemp)
          super.paint (gfx, element);
      }
    } else
      super.paint (gfx, element);
  }

  double
  iconWidth ()
  {
    if (icon != null)
      return icon.getIconWidth();
    else
      return 1.0;
  }

  double
  iconHeight ()
  {
    if (icon != null)
      return icon.getIconHeight();
    else
      return 1.0;
  }

  public boolean
  contains(double x, double y)
  {
    boolean flagTemp = Element.FLAG;
    Point2D pos = edge.getSourcePoint() == this && !flagTemp ?
                       edge.getSourceEnd() :
                       edge.getTargetEnd();
    double centerX = pos.getX() - offsetX;
    double centerY = pos.getY() - offsetY;

    // Hit test on the icon box around the drawn centre. When the edge is selected, a box of the
    // same size around the port's own position also counts.
    if (centerX - iconWidth() / 2 <= x && centerX + iconWidth() / 2 >= x
        && centerY - iconHeight() / 2 <= y && centerY + iconHeight() / 2 >= y)
      return true;
    else if (edge.isSelected())
    {
      Element element = edge.getSourcePoint() == this && !flagTemp ?
                        edge.getSourceElement() :
                        edge.getTargetElement();
      double elementX = getX (element);
      double elementY = getY (element);

      return elementX - iconWidth() / 2 <= x && elementX + iconWidth() / 2 >= x
             && elementY - iconHeight() / 2 <= y && elementY + iconHeight() / 2 >= y;
    } else
      return false;
  }

  /**
   * Stream format: version byte 0, superclass data, a flag, then the icon. The icon is written
   * only when it is Serializable; otherwise read leaves the icon field as it was.
   */
  public void
  write (ObjectOutputStream out) throws IOException
  {
    out.writeByte (0);
    super.write (out);

    if (icon != null && (icon instanceof Serializable))
    {
      out.writeBoolean (true);
      out.writeObject (icon);
      if (Element.FLAG)
        out.writeBoolean (false);
    } else
    {
      out.writeBoolean (false);
    }
  }

  public void
  read (ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    switch (in.readByte())
    {
    case 0:
      super.read (in);

      if (in.readBoolean())
      {
        icon = (Icon)in.readObject();
        if (Element.FLAG)
          throw new InvalidDataException();
      }
      break;
    default:
      // Any version byte other than 0 is rejected.
      throw new InvalidDataException();
    }
  }

  public String
  toString ()
  {
    return new StringBuffer ("InterfacePort: (")
               .append (getRelativeX())
               .append (',')
               .append (getRelativeY())
               .append (')')
               .toString();
  }
}
