package graph.io.gml;

import graph.paint.Key;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes how a label is placed. Labels without text get only what the superclass writes.
 */
public class LabelWriter extends BaseObjectWriter {

  /**
   * Maps model type bytes to the names written as "model".
   */
  public static final Map modelNames;

  /**
   * Maps position bytes to the names written as "anchor". It holds compass names plus a second set
   * of t/b/l/r names.
   */
  public static final Map anchorNames;

  static {

    modelNames = new HashMap(11);
    modelNames.put(new Byte((byte) 4), "free");
    modelNames.put(new Byte((byte) 3), "sides");
    modelNames.put(new Byte((byte) 0), "corners");
    modelNames.put(new Byte((byte) 5), "eight_pos");
    modelNames.put(new Byte((byte) 2), "sandwich");
    modelNames.put(new Byte((byte) 1), "internal");
    modelNames.put(new Byte((byte) 6), "edge_opposite");

    anchorNames = new HashMap(23);
    anchorNames.put(new Byte((byte) 108), "n");
    anchorNames.put(new Byte((byte) 104), "nw");
    anchorNames.put(new Byte((byte) 105), "ne");
    anchorNames.put(new Byte((byte) 111), "w");
    anchorNames.put(new Byte((byte) 110), "e");
    anchorNames.put(new Byte((byte) 107), "sw");
    anchorNames.put(new Byte((byte) 109), "s");
    anchorNames.put(new Byte((byte) 106), "se");
    anchorNames.put(new Byte((byte) 114), "anywhere");
    anchorNames.put(new Byte((byte) 100), "c");

    anchorNames.put(new Byte((byte) 117), "tl");
    anchorNames.put(new Byte((byte) 102), "t");
    anchorNames.put(new Byte((byte) 118), "tr");
    anchorNames.put(new Byte((byte) 116), "r");
    anchorNames.put(new Byte((byte) 115), "l");
    anchorNames.put(new Byte((byte) 119), "bl");
    anchorNames.put(new Byte((byte) 101), "b");
    anchorNames.put(new Byte((byte) 120), "br");
  }


  public void write(Object object, DataWriter writer)
    throws IOException {

    super.write(object, writer);

    Key label = (Key) object;
    if (label.getText() == null || label.getText().equals("")) {
      return;
    }
    // Model 4 ("free") stores an explicit x/y offset instead of a model and an anchor.
    if (label.getModelType() == 4) {
      graph.geom.MouseCoordinates offset = label.getOffset();
      writer.write("x", offset.x);
      writer.write("y", offset.y);
    } else {
      // For models 1 and 5 only the anchor is written; no "model" attribute appears.
      if (label.getModelType() == 1 ||
         label.getModelType() == 5) {
        writer.write("anchor", anchorNames.get(new Byte(label.computePosition())));

      } else {
        Object model = modelNames.get(new Byte(label.getModelType()));
        // A model type with no name, such as 127, writes no "model".
        if (model != null) {
          writer.write("model", model);
        }
        Object pos = anchorNames.get(new Byte(label.computePosition()));
        // The anchor is left out when the computed position has no name.
        if (pos != null) {
          writer.write("anchor", pos);
        }
      }
    }
    // A size of 4 is not written; any other value appears as "borderDistance".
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
    // Any other byte, including 0, falls back to "content".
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
