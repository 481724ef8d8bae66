package app.render.box;

/**
 * Something that holds a cell value of a table.
 */
interface ValueSource
{
}
