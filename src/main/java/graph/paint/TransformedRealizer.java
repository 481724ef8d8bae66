/*
 * Wraps another EditorContext and draws it with the opacity, rotation, shear and scale held in a
 * six-entry parameter array, all pivoting on the centre of the delegate's bounds. getBounds and
 * paintInternal rebuild the same transform from the current parameters on every call. Edits made
 * to the array through parametersOf therefore take effect at the next call.
 */
package graph.paint;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

final class TransformedRealizer implements EditorContext {
    /**
     * These constants are indices into parameters; the defaults 1, 0, 0, 0, 1, 1 give full opacity
     * and an identity transform.
     */
    static final int ALPHA = 0;
    static final int ROTATION = 1;
    static final int SHEAR_X = 2;
    static final int SHEAR_Y = 3;
    static final int SCALE_X = 4;
    static final int SCALE_Y = 5;
    private final EditorContext delegate;
    private final double[] parameters;
    private final Rectangle bounds;

    public TransformedRealizer(final EditorContext delegate) {
        this.delegate = delegate;
        this.parameters = new double[] { 1.0, 0.0, 0.0, 0.0, 1.0, 1.0 };
        // Reused as the output of getBounds, so every call returns this same Rectangle,
        // overwritten by the next call.
        this.bounds = new Rectangle(delegate.getBounds());
    }

    public Rectangle getBounds() {
        final Rectangle r = this.delegate.getBounds();
        final double centerX = r.getCenterX();
        final double centerY = r.getCenterY();
        final AffineTransform affineTransform = new AffineTransform();
        // Translating to the centre, applying the operations and translating back makes them act
        // about the centre. Example: a scale of 2 on bounds (0,0,10,10) maps the corners to
        // (-5,-5) and (15,15).
        affineTransform.translate(centerX, centerY);
        affineTransform.rotate(this.parameters[ROTATION]);
        affineTransform.shear(this.parameters[SHEAR_X], this.parameters[SHEAR_Y]);
        affineTransform.scale(this.parameters[SCALE_X], this.parameters[SCALE_Y]);
        affineTransform.translate(-centerX, -centerY);
        F.geom.GeometryUtil.transformBounds(r.getX(), r.getY(), r.width, r.height, affineTransform, this.bounds);
        return this.bounds;
    }

    public void paint(final Graphics2D graphics2D) {
        this.paintInternal(graphics2D, false);
    }

    public void paintSloppy(final Graphics2D graphics2D) {
        this.paintInternal(graphics2D, true);
    }

    private void paintInternal(final Graphics2D graphics2D, final boolean simplified) {
        // A zero scale collapses the drawing to nothing and makes the transform non-invertible, so
        // painting is skipped entirely.
        if (0.0 == this.parameters[SCALE_X] || 0.0 == this.parameters[SCALE_Y]) {
            return;
        }
        final AffineTransform transform = graphics2D.getTransform();
        final Composite composite = graphics2D.getComposite();
        // AlphaComposite rejects values outside 0 to 1 with IllegalArgumentException, so the ALPHA
        // entry must stay in that range.
        graphics2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) this.parameters[ALPHA]));
        final Rectangle r = this.delegate.getBounds();
        final double centerX = r.getCenterX();
        final double centerY = r.getCenterY();
        final AffineTransform affineTransform = new AffineTransform();
        affineTransform.translate(centerX, centerY);
        affineTransform.rotate(this.parameters[ROTATION]);
        affineTransform.shear(this.parameters[SHEAR_X], this.parameters[SHEAR_Y]);
        affineTransform.scale(this.parameters[SCALE_X], this.parameters[SCALE_Y]);
        affineTransform.translate(-centerX, -centerY);
        graphics2D.transform(affineTransform);
        if (simplified) {
            this.delegate.paintSloppy(graphics2D);
            if (RuntimeFlags.alternateFlow) {
                this.delegate.paint(graphics2D);
            }
        }
        else {
            this.delegate.paint(graphics2D);
        }
        // Restoring the saved composite and transform leaves the caller's Graphics2D as it was for
        // later painting.
        graphics2D.setComposite(composite);
        graphics2D.setTransform(transform);
    }

    static double[] parametersOf(final TransformedRealizer realizer) {
        return realizer.parameters;
    }

    static EditorContext delegateOf(final TransformedRealizer realizer) {
        return realizer.delegate;
    }
}
