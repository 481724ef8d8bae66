/*
 * Builds a node element from the attributes gathered for one graphics section. Keys are tested in
 * a fixed order: group, then customconfiguration, then image, then a plain shape. Location, size,
 * colours and outline are then applied to whichever kind results. Missing attributes read as 0, ""
 * or false.
 */
package graph.io.gml;

import graph.geom.Insets2;
import graph.io.ColorEncoder;
import graph.paint.Element;
import graph.paint.GenericNodeRealizer;
import graph.paint.ImageElement;
import graph.paint.ShapeElement;
import graph.paint.StrokeStyles;
import graph.paint.node.GroupNodeRealizer;
import graph.util.Logger;

import java.awt.Color;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Gathers the attributes of a node's "graphics" section and builds its realizer from them: the
 * inverse of ShapeWriter. A "group" gives a GroupNodeRealizer, a "customconfiguration" a
 * GenericNodeRealizer, an "image" an ImageElement, anything else a ShapeElement of the "type".
 */
public class GraphicsWriter extends BaseWriter {
  /**
   * May be null, in which case only absolute image names form a URL.
   */
  private URL base;

  /**
   * @param base the address image names are resolved against, or null
   */
  public GraphicsWriter(URL base) {
    this.base = base;
  }

  public Element getNodeRealizer() {
    Element element;
    if (getBoolean("group")) {
      GroupNodeRealizer group = new GroupNodeRealizer();
      element = configure(group);
      group.setAutoResize(getBoolean("autoResize"));
      group.setBorderInsets(insets("borderInset"));
      group.setMinimalInsets(insets("minimalInset"));
      // setSize receives the closed size while the group is closed. The stored flag is applied
      // afterwards, and a missing one reads as false.
      group.setClosed(true);
      group.setSize(getDouble("closedWidth"), getDouble("closedHeight"));
      group.setClosed(getBoolean("closed"));
    } else if (attributes.containsKey("customconfiguration")) {
      element = configure(new GenericNodeRealizer());
    } else if (attributes.containsKey("image")) {
      ImageElement image = new ImageElement();
      try {
        // Relative names resolve against base. A malformed name only logs a warning, so the
        // element is still built without an image.
        image.setImage(new URL(base, getString("image")));
      } catch (MalformedURLException e) {
        Logger.warn("Could not read image " + getString("image") + " " + e);
      }
      image.setAlphaImage(getBoolean("alphaImage"));
      element = image;
    } else {
      ShapeElement shape = new ShapeElement();
      // With no matching name the shape keeps its initial type; if several types matched, the last
      // one would win.
      for (byte type = 0; type <= 10; type++) {
        if (ShapeWriter.getShapeName(type).equals(getString("type"))) {
          shape.setShapeType(type);
        }
      }
      if (attributes.containsKey("dropShadowColor")) {
        // The offsets are cast to byte, so 200 wraps to -56.
        shape.setDropShadow(ColorEncoder.decode(getString("dropShadowColor")),
            (byte) getInt("dropShadowOffsetX"), (byte) getInt("dropShadowOffsetY"));
      }
      element = shape;
    }
    element.setLocation(getDouble("x"), getDouble("y"));
    element.setSize(getDouble("w"), getDouble("h"));
    // Without fill, the element keeps its own colour unless hasFill is false. fill2 serves as its
    // own flag, so a missing fill2 gives null.
    element.setFillColor(color("fill", "hasFill", element.getFillColor()));
    element.setFillColor2(color("fill2", "fill2", null));
    element.setLineColor(color("outline", "hasOutline", element.getLineColor()));
    // A style alone gets width 1, and a width alone reads the empty style name as style 0.
    if (attributes.containsKey("outlineWidth") || attributes.containsKey("outlineStyle")) {
      float width = attributes.containsKey("outlineWidth") ? (float) getDouble("outlineWidth") : 1;
      element.setLineStroke(new StrokeStyles(width, LineStyleNames.getStyle(getString("outlineStyle"))));
    }
    return element;
  }

  private Element configure(GenericNodeRealizer realizer) {
    String name = getString("customconfiguration");
    // An unknown name is skipped, and the factory leaves the realizer unconfigured.
    if (GenericNodeRealizer.getFactory().getConfigurationNames().contains(name)) {
      GenericNodeRealizer.getFactory().setConfiguration(realizer, name);
    }
    return realizer;
  }

  /**
   * The colour of the key; without it, none if the flag is written as false, else the given one.
   */
  private Color color(String key, String flag, Color color) {
    if (attributes.containsKey(key)) {
      return ColorEncoder.decode(getString(key));
    }
    // For example, no colour with hasFill 0 gives null, while hasFill 1 or no flag keeps the
    // passed colour.
    return attributes.containsKey(flag) && !getBoolean(flag) ? null : color;
  }

  private Insets2 insets(String prefix) {
    // Only the Top key decides. Without it the result is null, even with a lone borderInsetLeft
    // present; with it, any missing side reads as 0.
    if (!attributes.containsKey(prefix + "Top")) {
      return null;
    }
    return new Insets2(getDouble(prefix + "Top"), getDouble(prefix + "Left"), getDouble(prefix + "Bottom"), getDouble(prefix + "Right"));
  }
}
