package app.render.box;

/**
 * A reference to the item of a box layout that stands under a key.
 */
interface ItemRef
{
}
