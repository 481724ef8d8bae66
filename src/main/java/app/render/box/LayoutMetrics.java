package app.render.box;

/**
 * Sizes and insets of the items of a box layout.
 */
interface LayoutMetrics
{
}
