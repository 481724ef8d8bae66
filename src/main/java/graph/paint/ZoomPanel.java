package graph.paint;

import javax.swing.JPanel;

/**
 * The panel that shows the zoom icons.
 */
class ZoomPanel extends JPanel {
}
