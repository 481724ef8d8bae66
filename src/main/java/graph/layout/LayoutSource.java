package graph.layout;

import java.awt.Rectangle;

/**
 * Gives the geometry of nodes, edges and labels.
 */
public interface LayoutSource {
    /**
     * Implementations may cast the argument; LayoutGraph needs a Node here and an Edge for edges.
     */
    NodeLayout getNodeLayout(Object node);

    EdgeLayout getEdgeLayout(Object edge);

    NodeLabelLayout[] getNodeLabelLayouts(Object node);

    EdgeLabelLayout[] getEdgeLabelLayouts(Object edge);

    /**
     * The box around all nodes and edges.
     */
    Rectangle getBoundingBox();
}
