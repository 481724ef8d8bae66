package app.render.box;

/**
 * Switches of the table painters.
 */
final class RenderFlags
{
  /**
   * Static, so a change affects every table painted afterwards.
   */
  static boolean CLOSE_OUTLINE;
}
