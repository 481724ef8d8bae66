package graph.io.gml;

import java.util.HashMap;
import java.util.Map;

/**
 * Gathers the attributes of one section and hands its child sections to the writers registered
 * under their names. Sections with no registered writer are skipped with all they hold.
 */
public class BaseWriter implements XmlWriter {
  protected Map attributes = new HashMap();
  private Map children = new HashMap();
  /**
   * The child writer whose section is open; it gets all events until that section ends.
   */
  private BaseWriter current;
  /**
   * Nesting depth inside sections that are being skipped.
   */
  private int skipped;

  /**
   * Sends the child sections with the given name to the writer.
   */
  public void register(String name, BaseWriter child) {
    children.put(name, child);
  }

  /**
   * Forgets the attributes and the open child sections.
   */
  public void reset() {
    attributes.clear();
    current = null;
    skipped = 0;
  }

  /**
   * Called when a child section has ended.
   */
  public void registered(BaseWriter child) {
  }

  /**
   * Called when the section of this writer has ended.
   */
  protected void end() {
  }

  /**
   * Whether a child section is open.
   */
  public boolean isOpen() {
    return current != null || skipped > 0;
  }

  public void startElement(String name) {
    // Inside an open child, the child decides at any depth.
    if (current != null) {
      current.startElement(name);
    } else if (skipped > 0 || !children.containsKey(name)) {
      // Once skipping, nested sections are counted even when a writer is registered for their
      // name.
      skipped++;
    } else {
      current = (BaseWriter) children.get(name);
      // Reset so a repeated section starts without the attributes of the last one of that name.
      current.reset();
    }
  }

  public void endElement(String name) {
    // Ends are matched by depth, not by name.
    if (current != null && current.isOpen()) {
      current.endElement(name);
    } else if (current != null) {
      BaseWriter child = current;
      // Cleared before the callbacks, so they see this writer with no child open.
      current = null;
      child.end();
      registered(child);
    } else if (skipped > 0) {
      skipped--;
    }
  }

  public void writeAttribute(String name, String value) {
    put(name, value);
  }

  public void writeAttribute(String name, Number value) {
    put(name, value);
  }

  private void put(String name, Object value) {
    // Attributes go to the innermost open writer; those inside skipped sections are dropped.
    if (current != null) {
      current.put(name, value);
    } else if (skipped == 0) {
      attributes.put(name, value);
    }
  }

  /**
   * The attribute as text, or "" when it is missing.
   */
  public String getString(String name) {
    Object value = attributes.get(name);
    return value == null ? "" : value.toString();
  }

  /**
   * The numeric attribute, or 0 when it is missing or not a number.
   */
  public int getInt(String name) {
    // Truncates toward zero: 2.9 gives 2, -2.9 gives -2.
    return (int) getDouble(name);
  }

  /**
   * The numeric attribute, or 0 when it is missing or not a number.
   */
  public double getDouble(String name) {
    Object value = attributes.get(name);
    return value instanceof Number ? ((Number) value).doubleValue() : 0;
  }

  /**
   * Whether the attribute is a nonzero number or the text "true".
   */
  public boolean getBoolean(String name) {
    Object value = attributes.get(name);
    // Text other than "true", including "1", reads as false.
    return value instanceof Number ? ((Number) value).doubleValue() != 0 : "true".equals(value);
  }
}
