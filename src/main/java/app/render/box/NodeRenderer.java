package app.render.box;

/**
 * Renders the nodes of a box.
 */
interface NodeRenderer
{
}
