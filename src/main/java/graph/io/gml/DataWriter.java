package graph.io.gml;

import java.io.IOException;

/**
 * Receives the keys and values of the sections being written, and the nested sections.
 */
public interface DataWriter {

  /**
   * Every beginElement must be matched by one endElement, innermost first, for the sections to
   * close.
   */
  void write(String key, String value) throws IOException;

  /** Writes a number as a number and anything else as its text. */
  void write(String key, Object value) throws IOException;

  void write(String key, double value) throws IOException;

  void write(String key, int value) throws IOException;

  void write(String key, boolean value) throws IOException;

  /** Opens a nested section. */
  void beginElement(String name) throws IOException;

  /** Closes the innermost open section. */
  void endElement() throws IOException;
}
