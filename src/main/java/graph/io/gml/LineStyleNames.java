package graph.io.gml;

/**
 * The names under which line styles are written: 0 line, 1 dashed, 2 dotted, 3 dashed_dotted.
 */
public class LineStyleNames {
  private static final String[] NAMES = {"line", "dashed", "dotted", "dashed_dotted"};

  /**
   * The name of the style; unknown styles are written as "line".
   */
  public static String getName(byte style) {
    // Negative or too large styles fall back to "line".
    return style > 0 && style < NAMES.length ? NAMES[style] : NAMES[0];
  }

  /**
   * The style of the name; unknown names read as 0.
   */
  public static byte getStyle(String name) {
    for (byte i = 0; i < NAMES.length; i++) {
      if (NAMES[i].equals(name)) {
        return i;
      }
    }
    // A null or unknown name, as for a missing outlineStyle, gives 0, the plain line.
    return 0;
  }
}
