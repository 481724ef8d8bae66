/*
 * Paints a node through a delegate painter and then draws a state icon label at its top-left
 * corner: the collapsed icon for folder boundaries, the expanded icon for other boundaries, and no
 * icon for any other element. The icon's opacity comes from a clamped value stored on the node
 * under a property key. When overlay is on, a scaled preview of the folder's inner graph view is
 * drawn inside its child area. Hit testing reports hits on a group's state icon, configure
 * restyles group labels that still have default settings, and contains combines the body outline
 * with the label.
 */
package graph.paint.hierarchy;

import graph.base.Graph;
import graph.base.Node;
import graph.geom.Bounds;
import graph.geom.Insets2;
import graph.paint.Element;
import graph.paint.ElementConfigurator;
import graph.paint.Graph2DView;
import graph.paint.GraphView;
import graph.paint.HitResult;
import graph.paint.HitSettings;
import graph.paint.Key;
import graph.paint.Outlined;
import graph.paint.PaintHints;
import graph.paint.PaintSource;
import graph.paint.PropertyHolderNode;
import graph.paint.ShapeNode;
import graph.paint.ViewPainter;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

/**
 * A node painter that may paint nodes that represent a collapsed group differently
 * from other nodes.
 */
public class GroupNodePainter implements PaintSource, HitTester, ElementConfigurator, Outlined {
  /**
   * Property key whose ClampedValue, when present on a PropertyHolderNode, sets the opacity of the
   * state icon.
   */
  public static final String GROUP_STATE_STYLE = "y.view.hierarchy.GroupNodePainter.GROUP_STATE_STYLE";

  /**
   * Paints the node body, and is asked for the outline in contains when it implements Outlined.
   */
  private final PaintSource delegate;
  private boolean visible = true;
  private Icon collapsedIcon = ShapeNodeRealizer.COLLAPSED_ICON;
  private Icon expandedIcon = ShapeNodeRealizer.EXPANDED_ICON;
  /**
   * Created on first use and shared by every element this painter handles, so it is shared mutable
   * state.
   */
  private Key stateLabel;
    /**
     * False by default, so paint draws no inset preview until setOverlay(true) is called.
     */
    private boolean overlay;

  public GroupNodePainter() {
    this(new ShapeNode());
  }

  /**
   * @param delegate Delegate used to paint the node.
   */
  public GroupNodePainter(final PaintSource delegate) {
    this.delegate = delegate;
  }

  public PaintSource getDelegate() {
      return delegate;
  }

  /**
   * Body first, then the preview, then the state icon, so the icon is drawn above the preview and
   * the preview above the body.
   */
  public void paint( Element element, Graphics2D graphics ) {
    delegate.paint( element, graphics );
    // The inset preview is drawn only for folder boundaries, and only when overlay is switched
    // on.
    if( element instanceof NodeBoundary && ((NodeBoundary)element).isFolderNode() && overlay) {
      paintInset(element, graphics);
    }
    paintGroup( element, graphics, false );
  }

  /**
   * The sloppy path never draws the inset preview, but it still draws the state icon.
   */
  public void paintSloppy( Element element, Graphics2D graphics ) {
    delegate.paintSloppy( element, graphics );
    paintGroup( element, graphics, true );
  }

  protected void paintGroup( Element element, Graphics2D graphics, boolean selected ) {
    // Locks the painter because getStateLabel reuses one shared label for every element.
    synchronized ( this ) {
      // The state icon is skipped entirely when the paint mode hint is the plain mode.
      if( !PaintHints.PAINT_MODE_PLAIN.equals( graphics.getRenderingHint( PaintHints.PAINT_MODE_KEY ) ) ) {

        // An alpha of 0 or below draws nothing, 1 or more paints the label directly, and anything
        // in between goes through an off-screen image.
        float alpha = getGroupAlpha(element);

        if( alpha >= 1 ) {
          getStateLabel( element ).paint( graphics );
        } else if( alpha > 0 ) {
          // Create off-screen offscreenImage for group symbol.
          Key l = getStateLabel( element );
          Bounds b = l.getBounds();

          // b is not at the canvas origin, however it still may have
          // fractional parts that we should preserve (i.e. floored offsets and ceiled sizes)
          int offscreenWidth = (int)Math.ceil( b.x + b.width ) - (int)Math.floor( b.x );
          int offscreenHeight = (int)Math.ceil( b.y + b.height ) - (int)Math.floor( b.y );

          // ARGB keeps the unpainted area transparent, so only the icon's own pixels are blended
          // in.
          BufferedImage offscreenImage = new BufferedImage( offscreenWidth, offscreenHeight,
              BufferedImage.TYPE_INT_ARGB );
          Graphics2D g = offscreenImage.createGraphics();

          // Shifts the label so its top-left corner lands at the image origin.
          g.translate( -b.x, -b.y );
          l.paint( g );
          g.dispose();

          // Saves the caller's composite and transform so later painting does not inherit the
          // translucency or the offset.
          Composite composite = graphics.getComposite();
          AffineTransform transform = graphics.getTransform();
          graphics.translate( b.x, b.y );
          graphics.setComposite( AlphaComposite
              .getInstance( AlphaComposite.SRC_OVER, alpha ) );
          graphics.drawImage( offscreenImage, 0, 0, null );
          graphics.setTransform( transform );
          graphics.setComposite( composite );
        }
      }
    }
  }

  /**
   * Returns 1 (fully opaque) unless the node carries a ClampedValue under GROUP_STATE_STYLE.
   */
  protected float getGroupAlpha( Element element ) {
    if ( element instanceof PropertyHolderNode ) {
      Object style = ((PropertyHolderNode)element).getProperty( GROUP_STATE_STYLE );
      if ( style instanceof ClampedValue ) {
        return ((ClampedValue)style).getValue();
      }

    }
    return 1;
  }

  /**
   * Draws nothing when the node's graph has no tree or the node is not a folder in that tree.
   */
  protected void paintInset(Element element, Graphics2D g) {
    final Node node = element.getNode();
    final GraphTree tree = getTree( node.getOwner() );
    if (tree == null) {
      return;
    }
    
    if (!tree.isFolderNode(node)) {
      return;
    }
    
    // The cast expects the folder's inner graph to be a Graph2DView.
    Graph2DView view = (Graph2DView) tree.getGraph(node);
    
    // area inside the node's insets
    final Insets2 insets = getNodeInsets(element);
    // With a 100 by 80 node and the default 15 insets the area is 70 by 50, centred at x + 50, y +
    // 40.
    double height = element.getHeight() - insets.top - insets.bottom;
    double width = element.getWidth() - insets.left - insets.right;
    double centerX = element.getX() + insets.left + width * 0.5;
    double centerY = element.getY() + insets.top + height * 0.5;

    // leave room for the label
    if (element.labelCount() > 0) {
        Key lh = element.getLabel();
        // Only label model 1 reserves room; the position decides which side gives up space.
        if (lh.hasPosition()) {
            // A bottom label shrinks the height and moves the centre up by half the label height;
            // a top label moves it down, and left or right labels shift the centre horizontally
            // instead.
            switch (lh.getModelType()) {
                case Key.MODEL_INTERNAL:
                    switch (lh.computePosition()) {
                        case Key.POS_BOTTOM:
                        case Key.POS_BOTTOM_LEFT:
                        case Key.POS_BOTTOM_RIGHT:
                          height -= lh.getContentHeight();
                          centerY -= lh.getContentHeight() / 2.0;
                          break;
                        case Key.POS_TOP:
                        case Key.POS_TOP_LEFT:
                        case Key.POS_TOP_RIGHT:
                          height -= lh.getContentHeight();
                          centerY += lh.getContentHeight() / 2.0;
                          break;
                        case Key.POS_LEFT:
                          width -= lh.getContentWidth();
                          centerX += lh.getContentWidth() / 2.0;
                          break;
                        case Key.POS_RIGHT:
                          width -= lh.getContentWidth();
                          centerX -= lh.getContentWidth() / 2.0;
                          break;
                    }
                    break;
            }
        }
    }

    // An area of 5 units or less in either direction leaves too little room, so no preview is
    // drawn.
    if (width <= 5.0 || height <= 5.0) {
      return;
    }

    final AffineTransform saveTx = g.getTransform();
    g.translate(centerX, centerY);
    Rectangle r = view.getBoundingBox();
    // Takes the smaller ratio to keep the aspect, e.g. a 70 by 50 area and a 140 by 200 bounding
    // box give min(0.5, 0.25) = 0.25.
    double zoom = Math.min(width / r.getWidth(), height / r.getHeight());
    g.scale(zoom, zoom);
    // With the earlier translate, this maps the centre of the view's bounding box onto the centre
    // of the free area.
    g.translate(-r.getCenterX(), -r.getCenterY());

    // Zoom including the scale of the initial transform
    double finalZoom = zoom*saveTx.getScaleX();
    final Double minZoom = (Double) g.getRenderingHint(PaintHints.MIN_ZOOM_KEY);

    ViewPainter sub = new ViewPainter();
    // Without a minimum zoom hint, or above it, the full view is painted; otherwise it is painted
    // sloppily if four times the zoom still exceeds the minimum, e.g. minimum 0.2 and zoom 0.1
    // give 0.4, so sloppy, while zoom 0.04 gives 0.16 and nothing is drawn.
    if (minZoom == null || finalZoom > minZoom) {
      sub.paint(g, view);
      g.setTransform(saveTx);
      return;
    }
    
    final double sloppyZoom = 4d;
    if (finalZoom * sloppyZoom > minZoom) {
      sub.paintSloppy(g, view);
    }
    
    g.setTransform(saveTx);
  }

  /**
   * Boundaries supply their own child area insets; any other element gets 15 on every side.
   */
  protected Insets2 getNodeInsets(Element element) {
    if (element instanceof NodeBoundary) {
      final NodeBoundary hb = (NodeBoundary) element;
      return hb.getChildAreaInsets();
    }
    
    return new Insets2(15.0, 15.0, 15.0, 15.0);
  }

  public Icon getCollapsedIcon() {
    return collapsedIcon;
  }

  public void setCollapsedIcon( final Icon collapsedIcon ) {
    this.collapsedIcon = collapsedIcon;
  }

  public Icon getExpandedIcon() {
    return expandedIcon;
  }

  public void setExpandedIcon( final Icon expandedIcon ) {
    this.expandedIcon = expandedIcon;
  }

  public void setVisible( final boolean visible ) {
    this.visible = visible;
  }

  public boolean isVisible() {
    return visible;
  }

  /**
   * Reuses one label; the icon is reset on each call and the owner is cleared first, so the
   * result is valid only until the next call.
   */
  protected Key getStateLabel( Element element ) {
    // The label always sits at the top-left and is built only once.
    if( stateLabel == null ) {
      stateLabel = new Key();
      stateLabel.setPos( Key.POS_TOP_LEFT );
      stateLabel.setSize( 1.0d );
    }
    // Clears the previous host before choosing the icon, then attaches the new element.
    stateLabel.setHost( null );
    if( element instanceof NodeBoundary ) {
      // Folder nodes show the collapsed icon, meaning the action a click would perform.
      if( ((NodeBoundary)element).isFolderNode() ) {
        // The icon is replaced only when it differs from the one already set.
        if( stateLabel.getIcon() != collapsedIcon ) {
          stateLabel.setIcon( collapsedIcon );
        }
        stateLabel.setHost( element );
        return stateLabel;
      }
      if( stateLabel.getIcon() != expandedIcon ) {
        stateLabel.setIcon( expandedIcon );
      }
      stateLabel.setHost( element );
      return stateLabel;
    }
    if( stateLabel.getIcon() != null ) {
      stateLabel.setIcon( null );
    }
    stateLabel.setHost( element );
    return stateLabel;
  }

    /**
     * Protected hook that subclasses may override to change how paintInset finds the tree for a
     * graph.
     */
    protected GraphTree getTree(Graph graph) {
        return GraphTree.forGraph(graph);
    }

    public boolean isOverlay() {
        return overlay;
    }

    public void setOverlay(boolean overlay) {
        this.overlay = overlay;
    }

    /**
     * Reports a hit only for a GroupElement whose state label, placed for that element, contains
     * the point; null means no hit.
     */
    public HitResult hitTest( final Element element, final GraphView view, final double x, final double y, final HitSettings settings ) {
    if ( element instanceof GroupElement) {
      if ( getStateLabel( element ).containsPoint( x, y ) ) {
        return new ShapeHitFilter( this, element, view );
      }
    }

    return null;
  }

  /**
   * Only a label that still equals the default GroupElement label in every compared property is
   * restyled, so labels that were already customised keep their settings.
   */
  public void configure( final Element element ) {
    if( element instanceof GroupElement ) {
      Key lab = ((GroupElement)element).getLabel();
      if ( lab != null && matches( lab ) ) {
        lab.setPos( Key.POS_TOP );
        lab.setFontSize( 16 );
        lab.setTextColor( Color.darkGray );
        lab.setBackgroundColor( Color.white );
        lab.setSize( 0.0 );
      }
    }
  }

  private boolean matches( Key lab ) {
    // Uses & rather than &&, so every getter is called, but the boolean result is the same.
    return defaultLabel.getFontStyle() == lab.getFontStyle()
            & defaultLabel.getFontSize() == lab.getFontSize()
            & sameValue( defaultLabel.getTextColor(), lab.getTextColor(), false )
            & defaultLabel.computePosition() == lab.computePosition()
            & sameValue( defaultLabel.getFontName(), lab.getFontName(), false )
            & defaultLabel.isBold() == lab.isBold()
            & defaultLabel.isItalic() == lab.isItalic()
            & sameValue( defaultLabel.getFontFamily(), lab.getFontFamily(), false )
            & defaultLabel.getContentWidth() == lab.getContentWidth()
            & sameValue( defaultLabel.getIcon(), lab.getIcon(), false )
            & sameValue( defaultLabel.getText(), lab.getText(), false )
            & sameValue( defaultLabel.getBackgroundPaint(), lab.getBackgroundPaint(), true )
            & defaultLabel.getModelType() == lab.getModelType()
            & sameValue( defaultLabel.getBorderPaint(), lab.getBorderPaint(), true )
            & defaultLabel.getContentHeight() == lab.getContentHeight();
  }

  /**
   * With compareClasses set, only the runtime classes are compared, so two paints of the same
   * class but different colours match; null matches only null.
   */
  private static boolean sameValue(Object one, Object two, boolean compareClasses) {
    if (compareClasses) {
      if (one != null) {
        one = one.getClass();
      }
      if (two != null) {
        two = two.getClass();
      }
    }

    return (one == two) || (one != null && one.equals(two));
  }

  /**
   * Takes the delegate's outline when it is Outlined, else the bounding box with edges included;
   * if that misses, the label is tested too.
   */
  public boolean contains( final Element element, final double x, final double y ) {
    if ( delegate instanceof Outlined ) {
      if ( ((Outlined)delegate).contains( element, x, y ) ) {
        return true;
      }
    } else if( x >= element.getX() && x <= element.getX() + element.getWidth()
        && y >= element.getY() && y <= element.getY() + element.getHeight() ) {
      return true;
    }
    if( element.labelCount() > 0 && element.getLabel().containsPoint( x, y ) ) {
      return true;
    }
    return false;
  }

  /**
   * Built once from a new GroupElement, as the reference that matches compares labels against.
   */
  private static final Key defaultLabel = new GroupElement().getLabel();
}
