package app.render.box;

/**
 * A group of rows that the layout sizes together; its first row carries a marker.
 */
class ChangeHandler extends RowGroup
{
}
