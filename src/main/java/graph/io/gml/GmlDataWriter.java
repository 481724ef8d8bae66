/*
 * Turns DataWriter calls into GML lines on a character stream, indenting each line by one tab per
 * open section. Depth rises after the opening line and falls before the closing bracket, so both
 * brackets sit at the outer level. Nothing here flushes the stream.
 */
package graph.io.gml;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes GML text: one "key value" line per value and "key [" ... "]" around a section. Texts are
 * quoted; a quote, an ampersand, a backslash and characters outside ASCII are written as character entities.
 */
public class GmlDataWriter implements DataWriter {
  private final Writer out;
  private int depth;

  public GmlDataWriter(Writer out) {
    this.out = out;
  }

  public void write(String key, String value) throws IOException {
    StringBuffer text = new StringBuffer("\"");
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // Characters above 126 cover everything outside ASCII. For example, 'é' (char 233) becomes
      // "&#233;" and a quote becomes "&#34;", which keeps the text inside its own quotes.
      if (c == '"' || c == '&' || c == '\\' || c > 126) {
        text.append("&#").append((int) c).append(';');
      } else {
        text.append(c);
      }
    }
    line(key + " " + text.append('"'));
  }

  public void write(String key, Object value) throws IOException {
    // Small integer types go out without a decimal point. Any other Number, Long included, is
    // widened to double, so 5L is written as "5.0".
    if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
      write(key, ((Number) value).intValue());
    } else if (value instanceof Number) {
      write(key, ((Number) value).doubleValue());
    } else {
      write(key, String.valueOf(value));
    }
  }

  public void write(String key, double value) throws IOException {
    line(key + " " + value);
  }

  public void write(String key, int value) throws IOException {
    line(key + " " + value);
  }

  public void write(String key, boolean value) throws IOException {
    // Written as the integer 1 or 0, which BaseWriter.getBoolean reads back with nonzero meaning
    // true.
    write(key, value ? 1 : 0);
  }

  public void beginElement(String name) throws IOException {
    line(name + " [");
    depth++;
  }

  public void endElement() throws IOException {
    depth--;
    line("]");
  }

  private void line(String text) throws IOException {
    for (int i = 0; i < depth; i++) {
      out.write('\t');
    }
    out.write(text);
    out.write('\n');
  }
}
