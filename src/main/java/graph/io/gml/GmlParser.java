package graph.io.gml;

import graph.io.InvalidDataException;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.util.LinkedList;

/**
 * Reads GML text and hands its sections, keys and values to a writer: "key [" starts a section,
 * "]" ends it, and "key value" gives an integer, a real number or a quoted text. Lines starting
 * with '#' are comments.
 */
class GmlParser {

  /**
   * @throws InvalidDataException when a section is closed that was not opened, a key has no value,
   * or a section is left open at the end
   */
  static void parse(Reader in, XmlWriter writer) throws IOException {
    StreamTokenizer tokens = new StreamTokenizer(in);
    // Every character starts ordinary; later calls override earlier ones, so quote, brackets and
    // '#' are taken out of the word range 33-255.
    tokens.resetSyntax();
    tokens.wordChars(33, 255);
    tokens.whitespaceChars(0, 32);
    tokens.quoteChar('"');
    tokens.ordinaryChar('[');
    tokens.ordinaryChar(']');
    tokens.commentChar('#');
    // Names of the open sections, innermost last, so endElement gets the matching name.
    LinkedList open = new LinkedList();
    for (int t = tokens.nextToken(); t != StreamTokenizer.TT_EOF; t = tokens.nextToken()) {
      if (t == ']') {
        if (open.isEmpty()) {
          throw new InvalidDataException("Unexpected ] in line " + tokens.lineno());
        }
        writer.endElement((String) open.removeLast());
        continue;
      }
      if (t != StreamTokenizer.TT_WORD) {
        throw new InvalidDataException("Key expected in line " + tokens.lineno());
      }
      String key = tokens.sval;
      t = tokens.nextToken();
      // A key takes exactly one value: a section, a quoted text or an unquoted number.
      if (t == '[') {
        open.add(key);
        writer.startElement(key);
      } else if (t == '"') {
        writer.writeAttribute(key, decode(tokens.sval));
      } else if (t == StreamTokenizer.TT_WORD) {
        // The tokenizer does not parse numbers, so an unquoted word such as true fails in
        // number().
        writer.writeAttribute(key, number(tokens.sval, tokens.lineno()));
      } else {
        throw new InvalidDataException("No value for " + key + " in line " + tokens.lineno());
      }
    }
    if (!open.isEmpty()) {
      throw new InvalidDataException("Section " + open.getLast() + " left open");
    }
  }

  private static Number number(String text, int line) throws InvalidDataException {
    try {
      // No '.', 'e' or 'E' means Integer: "3" is an Integer, "3.0" and "1e3" are Doubles; a whole
      // number outside int range fails.
      if (text.indexOf('.') < 0 && text.indexOf('e') < 0 && text.indexOf('E') < 0) {
        return Integer.valueOf(text);
      }
      return Double.valueOf(text);
    } catch (NumberFormatException e) {
      throw new InvalidDataException("Not a number in line " + line + ": " + text);
    }
  }

  private static String decode(String text) {
    StringBuffer result = new StringBuffer();
    for (int i = 0; i < text.length(); i++) {
      int end = text.indexOf(';', i);
      // Only decimal entities ending in ';' are decoded, so "&#233;" gives 'é'; anything else is
      // copied as it stands.
      if (text.startsWith("&#", i) && end > i + 2 && text.substring(i + 2, end).matches("[0-9]+")) {
        result.append((char) Integer.parseInt(text.substring(i + 2, end)));
        // The loop's i++ then steps past the ';'.
        i = end;
      } else {
        result.append(text.charAt(i));
      }
    }
    return result.toString();
  }
}
