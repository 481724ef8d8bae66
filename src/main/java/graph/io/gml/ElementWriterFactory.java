/*
 * Builds the tree of writers used for export. The root writer registers a graph writer under
 * "graph", and the graph writer registers writers for "node", "edge" and "interedge" that share
 * its node map and realizer. Each method casts its parent argument to the concrete type it needs,
 * and each result is cast to BaseWriter when it is registered.
 */
package graph.io.gml;

import graph.paint.Graph2DView;

/**
 *  Factory implementation for creating writers.
 */
public class ElementWriterFactory implements WriterFactory {

  public XmlWriter createEdgeWriter(final Graph2DView view, XmlWriter parent) {
    // The parent must be an EdgeData, or the cast throws ClassCastException; createGraphWriter
    // passes its GraphWriter here.
    EdgeData data = (EdgeData)parent;
    return new EdgeWriter(view, data.nodeMap, data.realizer);
  }

  public XmlWriter createRootWriter(Graph2DView view) {
    BaseWriter result = new BaseWriter();
    // The graph writer is built with the root as its parent, so the whole child tree exists before
    // the root is returned.
    result.register("graph", (BaseWriter)createGraphWriter(view, result));
    return result;
  }

  public XmlWriter createGraphWriter(Graph2DView view, XmlWriter parent) {
    GraphWriter graphWriter = new GraphWriter(view);
    graphWriter.register("node", (BaseWriter)createNodeWriter(view, graphWriter));
    graphWriter.register("edge", (BaseWriter)createEdgeWriter(view, graphWriter));
    graphWriter.register("interedge", (BaseWriter)createInterEdgeWriter(view, graphWriter));
    return graphWriter;
  }

  public XmlWriter createInterEdgeWriter(final Graph2DView view, GraphWriter graphWriter) {
    return new InterEdgeWriter(view, graphWriter.realizer, graphWriter);
  }

  public XmlWriter createNodeWriter(final Graph2DView view, XmlWriter parent) {
    GraphWriter graphWriter = (GraphWriter)parent;
    return new NodeListWriter(view, graphWriter.nodeMap, graphWriter, this);
  }
}
