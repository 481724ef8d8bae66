/*
 * Paints a node as an image stretched over its whole box: setImage loads the image from its URL
 * and keeps it, and the one shared painter that getPaintSource returns draws that kept image at
 * the node's box, with coordinates and size cut down to whole pixels.
 */
package graph.paint;

import java.awt.Graphics2D;
import java.awt.Image;
import java.net.URL;
import javax.swing.ImageIcon;

/**
 * A node realizer that paints an image, scaled to its box.
 */
public class ImageElement extends Element {
    private static final PaintSource IMAGE_PAINTER = new PaintSource() {
        public void paint(Element model, Graphics2D gfx) {
            Image image = ((ImageElement) model).loaded;
            if (image != null) {
                gfx.drawImage(image, (int) model.getX(), (int) model.getY(), (int) model.getWidth(), (int) model.getHeight(), null);
            }
        }

        // Low-detail painting draws the same full image.
        public void paintSloppy(Element model, Graphics2D gfx) {
            paint(model, gfx);
        }
    };

    private URL image;
    private Image loaded;
    private boolean alphaImage;

    public URL getImage() {
        return image;
    }

    public void setImage(URL image) {
        this.image = image;
        // A null URL also clears the kept image, so the painter then draws nothing.
        loaded = image == null ? null : new ImageIcon(image).getImage();
    }

    /**
     * Whether the image's transparent pixels count as outside the node.
     */
    public boolean isAlphaImage() {
        return alphaImage;
    }

    public void setAlphaImage(boolean alphaImage) {
        this.alphaImage = alphaImage;
    }

    protected PaintSource getPaintSource() {
        return IMAGE_PAINTER;
    }
}
