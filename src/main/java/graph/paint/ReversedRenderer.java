package graph.paint;

import java.awt.Graphics2D;

/**
 * A selection renderer for reversed graphics: it paints a label through the wrapped renderer,
 * then the label's selection box.
 */
class ReversedRenderer extends SelectionRenderer {
    private final Renderable renderer;

    ReversedRenderer(Renderable renderer) {
        this.renderer = renderer;
    }

    public void paint(Label item, Graphics2D g) {
        // The label is painted first and the selection box second, so the box lies on top.
        renderer.paint(item, g);
        super.paint(item, g);
    }
}
