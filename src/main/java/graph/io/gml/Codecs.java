package graph.io.gml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Base64;

/**
 * Encodings for values written as text: names that keep only letters, digits, '.' and '_', and
 * the serialized form of an object in Base64.
 */
public class Codecs {
  private static final Codecs BINARY = new Codecs();

  /**
   * Writes each other character of the name as '-' and its four hex digits.
   */
  public static String encodeName(String name) {
    StringBuffer result = new StringBuffer();
    for (int i = 0; i < name.length(); i++) {
      char c = name.charAt(i);
      // Only ASCII letters and digits are kept; '-' itself is escaped, so in the result it always
      // starts an escape.
      if (Character.isLetterOrDigit(c) && c < 128 || c == '.' || c == '_') {
        result.append(c);
      } else {
        String hex = Integer.toHexString(c);
        // A char has at most four hex digits, so the padding fits: a space gives "-0020", '-'
        // gives "-002d".
        result.append('-').append("0000".substring(hex.length())).append(hex);
      }
    }
    return result.toString();
  }

  /**
   * The codec that writes an object's serialized form.
   */
  public static Codecs binaryCodec() {
    // One shared instance; it keeps no state between calls.
    return BINARY;
  }

  /**
   * The serialized form of the value, in Base64.
   */
  public String encode(Object value, Class type) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ObjectOutputStream out = new ObjectOutputStream(bytes);
    // The value and everything it reaches must be serializable, or NotSerializableException is
    // thrown.
    out.writeObject(value);
    out.close();
    return Base64.getEncoder().encodeToString(bytes.toByteArray());
  }
}
