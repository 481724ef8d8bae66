package graph.paint;

import graph.base.ItemList;

/**
 * A list of view elements.
 */
class ElementList extends ItemList {
}
