package app.render.box;

/**
 * Values a table shows where it holds none.
 */
final class Defaults
{
  /**
   * Typed Object so it can stand wherever a cell value goes.
   */
  static final Object EMPTY = "";
}
