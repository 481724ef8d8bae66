package graph.paint;

import java.awt.Graphics2D;

/**
 * Paints a node's port.
 */
public interface PortPainter {
    void paintPort(NodePort port, Graphics2D g);
}
