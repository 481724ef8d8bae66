package graph.io.gml;

import graph.paint.Graph2DView;

/**
 * Creates the tree of writers that turns GML sections into the items of a view.
 */
public interface WriterFactory {

  /** The writer of a whole document: it knows the top-level "graph" section. */
  XmlWriter createRootWriter(Graph2DView view);

  /** The writer of one "graph" section, below the given parent writer. */
  XmlWriter createGraphWriter(Graph2DView view, XmlWriter parent);
}
