package graph.paint;

import java.awt.Graphics2D;

/**
 * Paints on behalf of a model.
 */
public interface PaintSource extends F.Q.LN {

    /**
     * Paints for the specified model into the specified graphics context.
     * @param model model to paint
     * @param gfx target graphics context
     */
    public void paint(Element model, Graphics2D gfx);

    /**
     * Paints for the specified model into the specified graphics context.
     * @param model model to paint
     * @param gfx target graphics context
     */
    public void paintSloppy(Element model, Graphics2D gfx);

}
