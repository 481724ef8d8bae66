/*
 * Paints a node as a rounded rectangle with a drop shadow, fill, outline and a translucent tab
 * over its upper-left part, and hit-tests against the same rounded shape. The full pass draws
 * shadow, fill, outline and tab in that order, so each later layer covers the earlier ones; the
 * sloppy pass draws a plain rectangle instead. The offset sets the shadow distance, the corner arc
 * and the tab geometry, and it and the color reach painting through protected per-node hooks. The
 * fill, outline and tab steps restore the graphics state they change.
 */
package graph.paint;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

public class ShadowNodePainter2 extends ShapePainter implements Outlined {
    
    public static final String SHADOW_PAINTING = "y.view.ShadowNodePainter.SHADOW_PAINTING";
    
    /**
     * Shadow distance, also used as the corner arc size and as the cap on the tab's corner radius.
     */
    private double offset = 3.0;
    private boolean enabled = true;
    private Color color = ShadowStyle.DEFAULT_COLOR;

    /**
     * The sloppy pass gets a plain rectangle. When Element.FLAG is false, it returns before the
     * shadowed painting.
     */
    protected void paintNode(Element node, Graphics2D gfx, boolean sloppy) {
        if (sloppy) {
            paintRect(node, gfx);
            if(!Element.FLAG)
            return;
        }
        paintRoundRect(node, gfx);
    }
    
    /**
     * Coordinates are truncated to int, so 10.7 becomes 10; fill and outline are drawn only when
     * applyFillPaint and applyStrokePaint return true.
     */
    private void paintRect(Element node, Graphics2D gfx) {        
        final Rectangle2D.Double bounds = node.getBounds();
        if (applyFillPaint(node, gfx)) {
            gfx.fillRect((int)bounds.getX(), (int)bounds.getY(), (int)bounds.getWidth(), (int)bounds.getHeight());
        }
        if (applyStrokePaint(node, gfx)) {
            gfx.drawRect((int) bounds.getX(),
                    (int) bounds.getY(),
                    (int) bounds.getWidth(),
                    (int) bounds.getHeight());
        }
    }    

    private void paintRoundRect(final Element node, final Graphics2D gfx){        
        paintShadow(node, gfx);
        paintFill(node, gfx);
        paintOutline(node, gfx);
        paintTab(node,gfx);
    }
    
    protected void paintShadow(Element node, Graphics2D gfx) {
        if (ShadowStyle.shouldPaint(node, gfx, isShadowVisible(node))) {
            // The style is one instance held by Painter2, so color and offset are set on every
            // call before painting, overwriting what an earlier caller left there.
            ShadowStyle s = Painter2.getInstance().shadowStyle;
            s.setColor(resolveColor(node));
            s.setOffset(resolveOffset(node));
            s.paint(gfx, node.getX(), node.getY(), node.getWidth(), node.getHeight());
        }
    }

    protected void paintFill(final Element node, final Graphics2D gfx) {
        final Color oldColor = gfx.getColor();        
        final boolean highlighted = isHighlighted(node, gfx);
        final Color fillColor = fillColor(node, highlighted);
        // A null fill color skips the fill; the previous color is restored either way.
        if (fillColor != null) {
            gfx.setColor(fillColor);
            gfx.fill(createRoundRect(node));
        }        
        gfx.setColor(oldColor);
    }
    
    protected void paintOutline(final Element node, final Graphics2D gfx) {
        final Stroke oldStroke = gfx.getStroke();
        final Color oldColor = gfx.getColor();
        final boolean highlighted = isHighlighted(node, gfx);
        final Color strokeColor = lineColor(node, highlighted);
        // Both a line color and a stroke are needed; if either is null nothing is drawn.
        if (strokeColor != null) {
            final Stroke stroke = strokeStyle(node,highlighted);
            if (stroke != null) {
                gfx.setColor(strokeColor);
                gfx.setStroke(stroke);
                gfx.draw(createRoundRect(node));
            }
        }        
        gfx.setStroke(oldStroke);
        gfx.setColor(oldColor);
    }
        
    protected void paintTab(Element node, Graphics2D gfx) {
        final Paint oldPaint = gfx.getPaint();
        if(setupPaint(node,gfx)){
            final float[] sizes = computeCornerSizes(node);
            final float x = (float) node.getX();
            final float y = (float) node.getY();
            final float width = sizes[0];
            final float height = sizes[1];
            final float radius = sizes[2];
            final float offset = sizes[3];
            final GeneralPath path = new GeneralPath();
            // The path starts on the left side below the top-left corner, curves around that
            // corner and along the top, rounds the top-right corner, sweeps through the point
            // offset past the tab's center to the bottom-left, and closes back up the left side.
            path.moveTo(x + radius - offset, y + radius);
            path.quadTo(x + radius - offset, y + radius - offset, x + radius, y + radius - offset);
            path.lineTo(x + width - radius, y + radius - offset);
            path.quadTo(x + width - radius + offset, y + radius - offset, x + width - radius + offset, y + radius);
            path.quadTo(x + width - radius + offset, y + radius + offset, x + width * 0.5f + offset, y + height * 0.5f + offset);
            path.quadTo(x + radius + offset, y + height - radius + offset, x + radius, y + height - radius + offset);
            path.quadTo(x + radius - offset, y + height - radius + offset, x + radius - offset, y + height - radius);
            path.closePath();
            gfx.fill(path);
        }
        gfx.setPaint(oldPaint);
    }    
    
    /**
     * Returns true only when a tab paint was installed. Transparent nodes never get a tab.
     */
    protected boolean setupPaint(Element node, Graphics2D gfx){
        if(!node.isTransparent()){
            final Paint paint = createTabPaint(node, gfx);            
            if(paint != null){
                gfx.setPaint(paint);
                return true;
            }
        }        
        return false;
    }    
    
    /**
     * The gradient runs from the node origin toward (h²/d·W, h-scaled), where w and h are the tab
     * size minus 2·offset. Alpha fades from 220 to 32. Without gradients, the flat 32-alpha color
     * is used. With no second fill color, white is used.
     */
    protected Paint createTabPaint(Element node, Graphics2D gfx){
        Color endColor;
        Color startColor;
        Paint paint;
        final float[] sizes = computeCornerSizes(node);
        final float offset = sizes[3];
        float width = sizes[0] - offset - offset;
        float height = sizes[1] - offset - offset;
        // For a 100 by 40 node with offset 3, sizes are 65, 32, 3 and 2.25, so width 60.5, height
        // 27.5 and dr 4416.5; the gradient then ends about 11.1 right of and 26.5 below the node
        // origin.
        final float dr = width*width+height*height;
        final Color tabColor = fillColor2(node, isHighlighted(node, gfx));      
        if (tabColor != null) {
            startColor = new Color(tabColor.getRed(), tabColor.getGreen(), tabColor.getBlue(), 220);
            endColor = new Color(tabColor.getRed(), tabColor.getGreen(), tabColor.getBlue(), 32);
        } else {
            startColor = new Color(255, 255, 255, 220);
            endColor = new Color(255, 255, 255, 32);
        }       
        if (usesGradients(gfx)) {
            float x = (float)node.getX();
            float y = (float)node.getY();
            paint = new GradientPaint(x, y, startColor, x+height*height/dr*sizes[0],y+width*width/dr*sizes[1], endColor);
        } else {
            paint = endColor;
        }
        return paint;
    }        
    
    private float[] computeCornerSizes(final Element node){
        final double offset = resolveOffset(node);
        final double w = node.getWidth();
        final double h = node.getHeight();
        // The tab covers 65% of the width and 80% of the height, at least twice the offset but
        // never beyond the node; radius is capped by offset and by half of either side, and the
        // last value is 75% of radius capped by 40% of either side. A 100 by 40 node with offset 3
        // gives 65, 32, 3 and 2.25.
        final float width = (float) Math.min(w, Math.max(w * 0.65, offset * 2.0d));
        final float height = (float) Math.min(h, Math.max(h * 0.8, offset * 2.0d));
        final float radius = (float) Math.min(offset, Math.min(width * 0.5, height * 0.5));
        final float pseudo = (float) Math.min(radius * 0.75, Math.min(width * 0.4, height * 0.4));
        return new float[]{width,height,radius,pseudo};
    }
    
    /**
     * The per-node hooks ignore the node and return the painter-wide flag, offset and color, so a
     * subclass can vary them per node.
     */
    protected boolean isShadowVisible(final Element node) {
        return isEnabled();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    protected double resolveOffset(final Element node) {
        return getOffset();
    }
    
    public double getOffset() {
        return offset;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    protected Color resolveColor(final Element node) {
        return getColor();
    }
        
    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    /**
     * Hit testing uses the rounded shape, so points in the rounded-off corners miss even though
     * the sloppy pass paints them.
     */
    public boolean contains(Element node, double x, double y) {
        return createRoundRect(node).contains(x, y);
    }
    
    /**
     * The offset is both arc width and arc height, so each corner is a quarter circle of diameter
     * offset: offset 3 gives radius 1.5.
     */
    private RoundRectangle2D.Double createRoundRect(final Element node){
        final double offset = resolveOffset(node);        
        return new RoundRectangle2D.Double( node.getX(),node.getY(),node.getWidth(),node.getHeight(),offset,offset);
    }
}
