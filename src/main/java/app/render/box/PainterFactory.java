package app.render.box;

/**
 * Makes the painters of a table.
 */
interface PainterFactory
{
}
