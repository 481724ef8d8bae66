package graph.io.gml;

import graph.paint.Key;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Gathers the attributes of a "LabelGraphics" section and sets a node label from them: the
 * inverse of LabelWriter. Without a "model", an anchor of the internal model's positions gives
 * the internal model and any other anchor the eight-position model.
 */
public class LabelGraphicsWriter extends BaseWriter {

  public Map getAttributes() {
    return attributes;
  }

  /**
   * Starts a new set of attributes; the earlier map is kept by whoever took it.
   */
  public void flush() {
    // A new map rather than clear, so a map taken by getAttributes stays intact.
    attributes = new HashMap();
  }

  public void setAttributes(Map attributes) {
    this.attributes = attributes;
  }

  public void setLabel(Key label) {
    if (attributes.containsKey("text")) {
      label.setText(getString("text"));
    }
    if (attributes.containsKey("borderDistance")) {
      label.setSize(getDouble("borderDistance"));
    }
    // A stored x means a free position; anchor and model are then ignored, and a missing y reads
    // as 0.
    if (attributes.containsKey("x")) {
      label.setPosition(Key.MODEL_FREE);
      label.setOffset(getDouble("x"), getDouble("y"));
      return;
    }
    Byte anchor = (Byte) keyOf(LabelWriter.anchorNames, attributes.get("anchor"));
    Byte model = (Byte) keyOf(LabelWriter.modelNames, attributes.get("model"));
    // An explicit model wins; otherwise the anchor chooses between internal and eight-position.
    if (model == null && anchor != null) {
      model = new Byte(Key.MODEL_8_POS);
      byte[] internal = Key.getPositionsForModel(Key.MODEL_INTERNAL);
      for (int i = 0; i < internal.length; i++) {
        if (internal[i] == anchor.byteValue()) {
          model = new Byte(Key.MODEL_INTERNAL);
        }
      }
    }
    // Without model or anchor the label keeps its position.
    if (model != null) {
      label.setPosition(model.byteValue());
    }
    if (anchor != null) {
      label.setPos(anchor.byteValue());
    }
  }

  private static Object keyOf(Map names, Object name) {
    for (Iterator i = names.entrySet().iterator(); i.hasNext();) {
      Map.Entry entry = (Map.Entry) i.next();
      // Reverse lookup by value; a missing name gives null.
      if (entry.getValue().equals(name)) {
        return entry.getKey();
      }
    }
    return null;
  }
}
