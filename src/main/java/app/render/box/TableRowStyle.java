package app.render.box;

/**
 * The style a table row is painted with.
 */
interface TableRowStyle
{
}
