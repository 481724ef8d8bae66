package graph.io.gml;

import graph.geom.Insets2;
import graph.io.ColorEncoder;
import graph.paint.Element;
import graph.paint.GroupNodeRealizer2;
import graph.paint.ImageElement;
import graph.paint.PropertyHolderNode;
import graph.paint.ShapeElement;
import graph.paint.StrokeStyles;
import graph.paint.node.GroupNodeRealizer;
import graph.paint.node.LabelAwareNode;
import graph.paint.hierarchy.NodeBoundary;
import graph.util.Converter;
import graph.util.Converters;
import graph.util.Logger;

import java.io.Externalizable;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Writes an Element's bounds, its type-specific settings, its colors and stroke, and the boundary
 * and label settings of its delegate.
 */
public class ShapeWriter implements ObjectWriter {

  public void write(Object object, DataWriter writer) throws IOException {
    final Element element = (Element)object;
    writer.write("x", element.getX());
    writer.write("y", element.getY());

    writer.write("w", element.getWidth());
    writer.write("h", element.getHeight());
    String defaultType = "rectangle";

    if (element instanceof ShapeElement) {
      ShapeElement shape = (ShapeElement)element;
      String type = getShapeName(shape.getShapeType());
      writer.write("type", type);
      // A drop shadow is written only if it has a color and at least one nonzero offset. With both
      // offsets 0 nothing is written, even when a color is set.
      if (shape.getDropShadowColor() != null &&
          (shape.getDropShadowOffsetX() != 0 ||
           shape.getDropShadowOffsetY() != 0)) {
        writer.write("dropShadowColor", ColorEncoder.encode(shape.getDropShadowColor()));
        writer.write("dropShadowOffsetX", shape.getDropShadowOffsetX());
        writer.write("dropShadowOffsetY", shape.getDropShadowOffsetY());
      }
    } else if (element instanceof ImageElement) {
      ImageElement image = (ImageElement)element;
      if (image.getImage() != null) {
        writer.write("image", image.getImage().toString());
        if (image.isAlphaImage()) {
          writer.write("alphaImage", true);
        }
      }
    } else if (element instanceof PropertyHolderNode) {
      PropertyHolderNode peh = (PropertyHolderNode)element;
      writer.write("customconfiguration", peh.getCustomConfiguration());
      // Group settings are written only for elements that are also PropertyHolderNodes, because
      // this check sits inside that branch.
      if (element instanceof GroupNodeRealizer) {
        GroupNodeRealizer gnz = (GroupNodeRealizer)element;
        writer.write("group", true);
        writer.write("autoResize", gnz.isAutoResize());
        if (gnz.isClosed()) {
          writer.write("closedHeight", gnz.getHeight());
          writer.write("closedWidth", gnz.getWidth());
        } else {
          writer.write("closedHeight", gnz.getClosedHeight());
          writer.write("closedWidth", gnz.getClosedWidth());
        }

        Insets2 i = gnz.getBorderInsets();
        if (i != null) {
          writer.write("borderInsetBottom", i.bottom);
          writer.write("borderInsetLeft", i.left);
          writer.write("borderInsetTop", i.top);
          writer.write("borderInsetRight", i.right);
        }

        i = gnz.getMinimalInsets();
        if (i != null) {
          writer.write("minimalInsetBottom", i.bottom);
          writer.write("minimalInsetLeft", i.left);
          writer.write("minimalInsetTop", i.top);
          writer.write("minimalInsetRight", i.right);
        }



        writer.write("closed", gnz.isClosed());
      }
      Object userData = peh.getUserData();
      if (userData != null) {
        // Serialization runs before either attribute is written, so a failure there leaves out
        // both and is only logged. The rest of the element is still written.
        try {
          Converters c = Converters.getInstance();
          String payLoad = c.serialize(userData, userData.getClass());
          writer.write("userdataclass", toTagName(userData.getClass().getName()));
          writer.write("userdata", payLoad);
        } catch (Exception ex) {
          Logger.warn((Object) ("Could not write userdata " + userData + " " + ex));
        }
      }

      Set entries = peh.getStyleProperties();
      // The "styleproperties" element is opened only for a non-empty set, so no empty element is
      // written.
      if (entries.size() > 0) {
        writer.beginElement("styleproperties");
        for (Iterator i = entries.iterator(); i.hasNext(); ) {
          writer.beginElement("property");

          Map.Entry entry = (Map.Entry)i.next();
          // Keys must be Strings. Any other key throws a ClassCastException, which is not caught
          // here.
          writer.write("name", (String)entry.getKey());
          Object value = entry.getValue();
          // A null value, or one with neither a converter nor Externalizable support, leaves a
          // property that holds only its name. A converter is preferred over binary encoding.
          if (value != null) {
            Converters c = Converters.getInstance();
            Converter converter = c.findConverter(value.getClass());
            if (converter != null) {
              writer.write("valueClass", toTagName(value.getClass().getName()));
              writer.write("value", converter.convert(value, value.getClass()));
            } else if (value instanceof Externalizable) {
              writer.write("binaryValue", Codecs.binaryCodec().encode(value, value.getClass()));
            } else {
              Logger.warn((Object) ("Could not write style properties " + value));
            }
          }
          writer.endElement();
        }
        writer.endElement();
      }
    }

    // A missing fill is written as hasFill=false rather than left out. Outline follows the same
    // rule.
    if (element.getFillColor() != null) {
      writer.write("fill", ColorEncoder.encode(element.getFillColor()));
    } else {
      writer.write("hasFill", false);
    }

    if (element.getFillColor2() != null) {
      writer.write("fill2", ColorEncoder.encode(element.getFillColor2()));
    }

    if (element.getLineColor() != null) {
      writer.write("outline", ColorEncoder.encode(element.getLineColor()));
    } else {
      writer.write("hasOutline", false);
    }

    StrokeStyles borderLineType = element.getStrokeStyle();
    // Width 1 is not written. Other widths are truncated, so 2.7 is written as 2.
    if (borderLineType.getLineWidth() != 1) {
      writer.write("outlineWidth", (int)borderLineType.getLineWidth());
    }

    // Style 0 is not written.
    if (borderLineType.getStyle() != 0) {
      writer.write("outlineStyle", LineStyleNames.getName(borderLineType.getStyle()));
    }

    Element shape = element;
    // A group realizer is unwrapped so that the boundary and label settings come from its
    // delegate.
    if (shape instanceof GroupNodeRealizer2) {
      shape = ((GroupNodeRealizer2)shape).getDelegate();
    }
    if (shape instanceof NodeBoundary) {
      NodeBoundary fpnr = (NodeBoundary)shape;

      // getInsets must not return null here, or reading the insets throws a
      // NullPointerException.
      Insets2 i = fpnr.getInsets();
      writer.write("topBorderInset", i.top);
      writer.write("bottomBorderInset", i.bottom);
      writer.write("leftBorderInset", i.left);
      writer.write("rightBorderInset", i.right);
    }
    if (shape instanceof LabelAwareNode) {
      LabelAwareNode sr = (LabelAwareNode)shape;
      // considerLabels is written only when true.
      if (sr.isConsiderLabels()) {
        writer.write("considerLabels", sr.isConsiderLabels());
      }
    }
  }

  protected String toTagName(String s) {
    return Codecs.encodeName(s);
  }

  public static String getShapeName(byte shapeType) {
    switch (shapeType) {
      case 0:
        return "rectangle";
      case 1:
        return "roundrectangle";
      case 2:
        return "ellipse";
      case 3:
        return "parallelogram";
      case 4:
        return "hexagon";
      case 5:
        return "triangle";
      case 6:
        return "rectangle3d";
      case 7:
        return "octagon";
      case 8:
        return "diamond";
      case 9:
        return "trapezoid";
      case 10:
        return "trapezoid2";
    }
    // Unknown shape bytes, such as 11, are written as "rectangle".
    return "rectangle";
  }
}
