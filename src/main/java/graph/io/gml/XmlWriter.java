/*
 * Callbacks that emit XML: string or numeric attributes, and element start and end.
 */
package graph.io.gml;

public interface XmlWriter {


  void writeAttribute(String name, String value);
  void writeAttribute(String name, Number value);

  void endElement(String name);
  void startElement(String name);

}
