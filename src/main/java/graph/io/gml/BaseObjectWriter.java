package graph.io.gml;

import graph.paint.Label;

import java.io.IOException;

/**
 * Writes the text of a label.
 */
public class BaseObjectWriter implements ObjectWriter {

  public void write(Object object, DataWriter writer) throws IOException {
    // The object must be a Label, or the cast throws ClassCastException.
    writer.write("text", ((Label) object).getText());
  }
}
