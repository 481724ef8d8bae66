package graph.paint;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.ImagingOpException;
import java.awt.image.Kernel;

/**
 * The ShadowNodePainter is capable of painting the shadow of a node.
 * ShadowNodePainter is a node painter delegator, i.e.
 * a node painter that does not paint the node content but uses a
 * delegate node painter for the node painting.
 * The delegate painter gets called twice. At the first time the delegate
 * works on a shadow image and at the second time directly on the graphics context.
 *
 * <p>
 * No shadow is painted if the graphics context does not enable shadow painting
 * or if a {@link PropertyHolderNode} has its
 * <code>{@link graph.paint.ShadowNodePainter#SHADOW_PAINTING_KEY} </code>
 * property set to
 * <code>Boolean.FALSE</code>.
 */
public class ShadowNodePainter implements PaintSource
{
  /**
   * Property key that disables the shadow of an element when its value is <code>Boolean.FALSE</code>.
   */
  public static final String SHADOW_PAINTING_KEY = "y.view.ShadowNodePainter.SHADOW_PAINTING";
  /**
   * Fully transparent, so the cleared pixels add nothing to the tint or to the blur.
   */
  private static final Color TRANSPARENT = new Color(255,255,255,0);

  /**
   * Nine taps reach four pixels on each side of the centre pixel.
   */
  private static final int KERNEL_SIZE = 9;
  private static final double BLUR_SIGMA = 2.0;
  private final PaintSource delegate;
  /**
   * The margin is wider than the four-pixel reach of the kernel, so the blurred edge stays inside
   * the image and clear of the border pixels that EDGE_NO_OP leaves unfiltered.
   */
  private final int margin = 10;
  private int offsetX = 2;
  private int offsetY = 2;
  private final ConvolveOp verticalBlur;
  /**
   * op to do the horizontal pass.
   */
  private final ConvolveOp horizontalBlur;
  /**
   * Compositing rule.
   */
  private final AlphaComposite composite = AlphaComposite.getInstance(AlphaComposite.SRC_IN, 1.0f);
  /**
   * SRC_IN multiplies this color's alpha by the alpha of the painted pixels, so both set the
   * shadow's opacity.
   */
  private Color shadowColor = new Color(0,0,0,77);

  /**
   * Create a new instance of a new node painter
   * that paints the shadow of the node that the delegate
   * node painter paints.
   */
  public ShadowNodePainter(PaintSource delegate)
  {
    // Not checked for null, and every paint path calls the delegate.
    this.delegate = delegate;

    // construct blurring operators
    Kernel vert = new Kernel(1, KERNEL_SIZE, gaussianKernel(BLUR_SIGMA, KERNEL_SIZE));
    // EDGE_NO_OP copies the border pixels unchanged where the kernel does not fit.
    verticalBlur = new ConvolveOp(vert, ConvolveOp.EDGE_NO_OP, null);
    Kernel horz = new Kernel(KERNEL_SIZE, 1, gaussianKernel(BLUR_SIGMA, KERNEL_SIZE));
    horizontalBlur = new ConvolveOp(horz, ConvolveOp.EDGE_NO_OP, null);
  }

  /**
   * Returns the delegate node painter.
   */
  public PaintSource getDelegate()
  {
    return delegate;
  }

  /**
   * Get the shadow color.
   */
  public Color getShadowColor()
  {
    return shadowColor;
  }

  /**
   * Set the shadow color.
   */
  public void setShadowColor(Color color)
  {
    shadowColor = color;
  }

  /**
   * Get the x offset of the shadow.
   */
  public int getOffsetX()
  {
    return offsetX;
  }

  /**
   * Set the x offset of the shadow.
   */
  public void setOffsetX(int x)
  {
    this.offsetX = x;
  }

  /**
   * Get the y offset of the shadow.
   */
  public int getOffsetY()
  {
    return offsetY;
  }

  /**
   * Set the y offset of the shadow.
   */
  public void setOffsetY(int y)
  {
    this.offsetY = y;
  }

  /**
   * Convenience method sets the x and y offset with one call.
   */
  public void setOffset(int x, int y)
  {
    setOffsetX(x);
    setOffsetY(y);
  }

  /**
   * Draws the shadow and calls the delegate node painter for the drawing of the nodes.
   */
  public void paint(Element element, Graphics2D gfx)
  {
    // should we paint shadow?
    if (!shouldPaintShadow(element, gfx))
    {
      delegate.paint(element, gfx);
      return;
    }

    // Determine model bounds.
    Rectangle2D b = new Rectangle2D.Double();
    element.calcBounds(b);

    double xOffset;
    double yOffset;
    int width;
    int height;
    double scale = 1.0d;

    // With infinite bounds the offsets are zero and the image is sized from the element's own
    // width and height.
    if (Double.isInfinite(b.getWidth()) || Double.isInfinite(b.getHeight()))
    {
      // the bounds are unbounded, so use the element's size instead
      xOffset = 0;
      yOffset = 0;
      width = (int) element.getWidth();
      height = (int) element.getHeight();
    }
    else
    {
      // The offsets are the bounds corner relative to the element corner. Sizes are truncated
      // after adding 1, so 10.3 becomes 11, and 10.0 also becomes 11.
      xOffset = b.getX() - element.getX();
      yOffset = b.getY() - element.getY();
      // add 1. because of the need to round up
      width = (int) (b.getWidth() + 1.d);
      height = (int) (b.getHeight() + 1.d);
    }

    // This caps the larger side at 256 pixels. For example, 512 by 200 gives a scale of 0.5 and an
    // image of 256 by 100. The offsets are scaled into image pixels as well.
    if (width > 256 || height > 256)
    {
      scale = 256.0d/Math.max(width,height);
      xOffset *= scale;
      yOffset *= scale;
      width = (int) (width * scale);
      height = (int) (height * scale);
    }

    // take margin around image for blurring
    xOffset -= margin;
    yOffset -= margin;
    width += 2*margin;
    height += 2*margin;

    if (width >= 1 && height >= 1)
    {
      // Two images are needed because ConvolveOp cannot use one image as both source and
      // destination.
      BufferedImage shadow = createImage(gfx, width, height);
      BufferedImage tempImage = createImage(gfx, width, height);

      boolean blurFailed = false;
      // draw the element into the shadow image
      Graphics2D g = shadow.createGraphics();
      g.setBackground(TRANSPARENT);
      g.clearRect(0, 0, width, height);
      AffineTransform t = g.getTransform();
      if (scale != 1)
      {
        // A model point p maps to (p - element.getX()) * scale - xOffset. xOffset is already in
        // image pixels, so it is applied before the scale.
        g.translate(-xOffset, -yOffset);
        g.scale(scale, scale);
        g.translate(-element.getX(), -element.getY());
      }
      else
      {
        g.translate(-element.getX() - xOffset, -element.getY() - yOffset);
      }
      try
      {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
        // hints for painting into the shadow image
        g.setRenderingHint(PaintHints.MODE_KEY, PaintHints.MODE_VALUE);
        g.setRenderingHint(PaintHints.DETAIL_KEY, PaintHints.DETAIL_VALUE);
        g.setRenderingHint(PaintHints.QUALITY_KEY, PaintHints.QUALITY_VALUE);
        g.setRenderingHint(PaintHints.SELECTION_KEY, PaintHints.SELECTION_VALUE);

        // The inherited hint is passed on only when gfx holds that exact value object, since this
        // is a reference comparison.
        if (gfx.getRenderingHint(PaintHints.INHERITED_KEY) == PaintHints.INHERITED_VALUE)
        {
          g.setRenderingHint(PaintHints.INHERITED_KEY, PaintHints.INHERITED_VALUE);
        }

        delegate.paint(element, g);

        // tint the painted pixels with the shadow color
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);
        // SRC_IN keeps the painted alpha and swaps the color for shadowColor. The fill must cover
        // the whole image in pixels, so the transform is reset first.
        g.setComposite(composite);
        g.setColor(shadowColor);
        g.setTransform(t);
        g.fillRect(0, 0, width, height);

        // blur the image
        try
        {
          // A horizontal pass and then a vertical pass of the same 1-D kernel give a 2-D blur, and
          // the result ends up in shadow.
          horizontalBlur.filter(shadow, tempImage);
          verticalBlur.filter(tempImage, shadow);
        }
        catch (ImagingOpException e)
        {
          // The finally block still disposes g before the element is painted without a shadow.
          blurFailed = true;
        }
      }
      finally
      {
        g.dispose();
      }

      if (blurFailed)
      {
        // blurring failed, so paint the element without a shadow
        delegate.paint(element, gfx);
        return;
      }

      // draw the shadow image
      Object interpolationHint = gfx.getRenderingHint(RenderingHints.KEY_INTERPOLATION);
      // Bilinear interpolation smooths the image when it is drawn back at 1/scale. The previous
      // hint is saved so it can be restored.
      gfx.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);

      // This is the inverse of the image mapping. Pixel 0 lands at element.getX() + xOffset/scale,
      // then shifts by offsetX and offsetY in gfx units.
      AffineTransform transform = AffineTransform.getTranslateInstance(
              offsetX + element.getX() + xOffset/scale,
              offsetY + element.getY() + yOffset/scale);
      if (scale != 1)
      {
        transform.scale(1/scale, 1/scale);
        gfx.drawImage(shadow, transform, null);
      }
      else
      {
        gfx.drawImage(shadow, transform, null);
      }

      // A previous hint that was absent is removed rather than set.
      if (null == interpolationHint)
      {
        PaintHints.removeHint(gfx, RenderingHints.KEY_INTERPOLATION);
      }
      else
      {
        gfx.setRenderingHint(RenderingHints.KEY_INTERPOLATION, interpolationHint);
      }

      // paint the element itself
      delegate.paint(element, gfx);
    }
  }

  /**
   * The taps are centred at i - (size-1)/2, which is -4 to 4 for size 9. Dividing by the sum makes
   * them add up to 1, so the blur keeps the total alpha.
   */
  private static float[] gaussianKernel(double sigma, int size)
  {
    boolean p = Element.altMode;
    float[] vector = new float[size];
    float sum = 0;

    int i = 0;
    while (true)
    {
      if (i < size)
      {
        // draw a 1-D gaussian curve with the step function
        float alpha = (float) gaussian(sigma, i - 0.5*(size - 1));
        vector[i] = alpha;
        sum += alpha;
        i++;
        if (p)
        {
          break;
        }
        continue;
      }
      i = 0;
      break;
    }
    while (true)
    {
      if (i < vector.length)
      {
        if (p)
        {
          break;
        }
        vector[i] /= sum;
        // normalize: area below integral should be 1.0
        i++;
        if (p)
        {
          break;
        }
        continue;
      }
      break;
    }
    return vector;
  }

  /**
   * Averages 11 samples of the normal density, taken in steps of 0.1 from x-0.5 to x+0.5. The
   * bound x+0.6 sits half a step past the last sample.
   */
  private static double gaussian(double sigma, double x)
  {
    boolean p = Element.altMode;
    // sigma is the standard derivation of the gaussian curve
    // calculate a normally distributed probability distribution at 0
    double a = 1/(Math.sqrt(2*Math.PI)*sigma);
    double area = 0;
    double dx = 0.1;

    // add the area for the integral by approximating with the step function
    // with 11 steps, from x-0.5 to x+0.5
    double t = x - 0.5;
    while (true)
    {
      if (t < x + 0.6)
      {
        area += a*Math.pow(Math.E, -t*t/(2*sigma*sigma));
        t += dx;
        if (p)
        {
          break;
        }
        if (!p)
        {
          continue;
        }
      }
      area /= 11.0;
      break;
    }
    return area;
  }

  /**
   * Calls the delegate node painter for the content drawing of the nodes.
   */
  public void paintSloppy(Element element, Graphics2D gfx)
  {
        delegate.paintSloppy(element, gfx);
    }

  /**
   * Both branches give an image with an alpha channel, which the tint and the blur depend on.
   */
  private BufferedImage createImage(Graphics2D gfx, int w, int h)
  {
    // create an image of the specified size with alpha information
    GraphicsConfiguration graphicsConfiguration = gfx.getDeviceConfiguration();
    return (graphicsConfiguration != null)
           ? graphicsConfiguration.createCompatibleImage(w, h, Transparency.TRANSLUCENT)
           : new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
  }

  /**
   * True unless gfx disables shadows or the property is exactly Boolean.FALSE; null or any other
   * value keeps the shadow.
   */
  private static boolean shouldPaintShadow(Element element,
                                           Graphics2D gfx)
  {
    if (!PaintHints.isShadowPaintingEnabled(gfx))
    {
      return false;
    }

    if (element instanceof PropertyHolderNode)
    {
      Object shadowHint = ((PropertyHolderNode)element)
              .getProperty(ShadowNodePainter.SHADOW_PAINTING_KEY);

      if (Boolean.FALSE.equals(shadowHint))
      {
        return false;
      }
    }

    return true;
  }
}
