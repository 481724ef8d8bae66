package app.render.box;

/**
 * Holds a cell value of a table.
 */
class ValueHolder implements ValueSource
{
  /**
   * Package-visible so Finder and Resolver can read it directly when searching.
   */
  Object value;
}
