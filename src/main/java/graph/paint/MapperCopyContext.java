package graph.paint;

import graph.base.Edge;
import graph.base.Node;
import graph.util.CopyContext;

/**
 * Registers each copy as a pair in its mapper, then tells the mapper's copy context, if any.
 */
final class MapperCopyContext implements CopyContext {
    private final ElementMapper mapper;

    MapperCopyContext(ElementMapper mapper) {
        this.mapper = mapper;
    }

    public void nodeCopied(Node original, Node copy) {
        // The pair is registered first, so it is already in the mapper when the mapper's own copy
        // context is told.
        mapper.addNodePair(original, copy);
        if (mapper.copyContext != null) {
            mapper.copyContext.nodeCopied(original, copy);
        }
    }

    public void edgeCopied(Edge original, Edge copy) {
        mapper.addEdgePair(original, copy);
        if (mapper.copyContext != null) {
            mapper.copyContext.edgeCopied(original, copy);
        }
    }
}
