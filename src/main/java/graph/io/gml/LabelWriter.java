/*
 * Writes a label's placement after the attributes written by the base object writer. Labels with
 * null or empty text stop after those base attributes. Free labels write their x and y offset,
 * internal and eight-position labels write only an anchor, and other models write a model name and
 * an anchor. Two static tables turn Key's byte constants into the short names that are written,
 * and getContentType names a content byte.
 */
package graph.io.gml;

import graph.paint.Key;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class LabelWriter extends BaseObjectWriter {

  /**
   * Maps model type bytes to the names written as "model".
   */
  public static final Map modelNames;

  /**
   * Maps Key position bytes to anchor names, in two sets: compass names (n, nw, c, anywhere) and
   * side names (tl, t, br). Lookups use a Byte of the computed position, and a position that is
   * not in the map gives null.
   */
  public static final Map anchorNames;

  static {

    modelNames = new HashMap(11);
    modelNames.put(new Byte(Key.MODEL_FREE), "free");
    modelNames.put(new Byte(Key.MODEL_SIDES), "sides");
    modelNames.put(new Byte(Key.MODEL_CORNERS), "corners");
    modelNames.put(new Byte(Key.MODEL_8_POS), "eight_pos");
    modelNames.put(new Byte(Key.MODEL_SANDWICH), "sandwich");
    modelNames.put(new Byte(Key.MODEL_INTERNAL), "internal");
    modelNames.put(new Byte(Key.MODEL_EDGE_OPPOSITE), "edge_opposite");

    anchorNames = new HashMap(23);
    anchorNames.put(new Byte(Key.POS_NORTH), "n");
    anchorNames.put(new Byte(Key.POS_NORTH_WEST), "nw");
    anchorNames.put(new Byte(Key.POS_NORTH_EAST), "ne");
    anchorNames.put(new Byte(Key.POS_WEST), "w");
    anchorNames.put(new Byte(Key.POS_EAST), "e");
    anchorNames.put(new Byte(Key.POS_SOUTH_WEST), "sw");
    anchorNames.put(new Byte(Key.POS_SOUTH), "s");
    anchorNames.put(new Byte(Key.POS_SOUTH_EAST), "se");
    anchorNames.put(new Byte(Key.POS_ANYWHERE), "anywhere");
    anchorNames.put(new Byte(Key.POS_CENTER), "c");

    anchorNames.put(new Byte(Key.POS_TOP_LEFT), "tl");
    anchorNames.put(new Byte(Key.POS_TOP), "t");
    anchorNames.put(new Byte(Key.POS_TOP_RIGHT), "tr");
    anchorNames.put(new Byte(Key.POS_RIGHT), "r");
    anchorNames.put(new Byte(Key.POS_LEFT), "l");
    anchorNames.put(new Byte(Key.POS_BOTTOM_LEFT), "bl");
    anchorNames.put(new Byte(Key.POS_BOTTOM), "b");
    anchorNames.put(new Byte(Key.POS_BOTTOM_RIGHT), "br");
  }


  public void write(Object object, DataWriter writer)
    throws IOException {

    // Base attributes come first, so even a label with no text still writes them.
    super.write(object, writer);

    Key label = (Key) object;
    if (label.getText() == null || label.getText().equals("")) {
      return;
    }
    // A free label has no anchor, so its offset is written instead; e.g. an offset of (5, -3)
    // writes x 5 and y -3.
    if (label.getModelType() == Key.MODEL_FREE) {
      graph.geom.MouseCoordinates offset = label.getOffset();
      writer.write("x", offset.x);
      writer.write("y", offset.y);
    } else {
      // These two models write no "model" name and only the anchor looked up from the computed
      // position.
      if (label.getModelType() == Key.MODEL_INTERNAL ||
         label.getModelType() == Key.MODEL_8_POS) {
        writer.write("anchor", anchorNames.get(new Byte(label.computePosition())));

      } else {
        Object model = modelNames.get(new Byte(label.getModelType()));
        // A model type with no name, such as 127, writes no "model".
        if (model != null) {
          writer.write("model", model);
        }
        // Model and anchor are looked up separately, so a known model with an unnamed position
        // writes "model" and no "anchor".
        Object pos = anchorNames.get(new Byte(label.computePosition()));
        if (pos != null) {
          writer.write("anchor", pos);
        }
      }
    }
    // A size of 4 is treated as the default and left out; a size of 6 writes borderDistance 6.
    if (label.getSize()  != 4) {
      writer.write("borderDistance", label.getSize());
    }
  }

  /**
   * Returns the name of the specified content type.
   * @param contentType the type of the content whose name is returned.
   * @return the name of the specified content type.
   */
  public static String getContentType(byte contentType) {
    // Only codes 1 to 4 have names; any other byte, such as 0, falls through to "content".
    switch (contentType) {
      case 4:
        return "none";
      case 1:
        return "node_width";
      case 2:
        return "node_height";
      case 3:
        return "node_size";
    }
    return "content";
  }
}
