package graph.paint;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Position;
import javax.swing.text.View;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import graph.geom.PointD;

/**
 * Renders HTML labels through either a shared JLabel (default) or a JEditorPane. The components
 * are shared, so every call resets all the properties it uses.
 */
public class HtmlLabelRenderer extends LabelRenderer implements Renderable,TextMetricsListener,Boundable{
    
    private static final String LINK_CONTEXT = "y.view.HtmlLabelConfiguration.LINK_CONTEXT";
    private static final byte MODE_LABEL = 0;
    private static final byte MODE_PANE = 1;
    private static final Dimension MIN_SIZE = new Dimension(1,1);
    
    private final JEditorPane editorPane;
    private final byte mode;
    
    public HtmlLabelRenderer(){
        this(MODE_LABEL,null);
    }    
        
    public HtmlLabelRenderer(JEditorPane editorPane){
        this(MODE_PANE,editorPane);
    }
    
    private HtmlLabelRenderer(byte mode, JEditorPane editorPane){
        this.mode = mode;
        this.editorPane = editorPane;
    }

    protected JComponent createComponent(Label label){
        final Painter2 painter = Painter2.getInstance();
        if(mode == MODE_PANE){
            // With no pane given, the painter's shared pane is used.
            final JEditorPane editor = editorPane == null ? painter.sharedPane : editorPane;
            renderPane(editor,label);
            return editor;
        }else{
            final JLabel component = painter.sharedLabel;
            renderLabel(component,label);
            return component;
        }
    }
    
    void renderLabel(final JLabel label,final Label textLabel){
        // Clearing first makes the next setText a real change even when the text matches the
        // previous label's, so the HTML view is rebuilt with the new font.
        label.setText("");
        label.setFont(textLabel.font);
        label.setText(textLabel.text);
        label.setBackground(textLabel.fillColor);
        label.setForeground(textLabel.foreground);
        
        Dimension preferred = label.getPreferredSize();
        if(textLabel instanceof Key){
            expandForContent((Key)textLabel,preferred);
        }
        label.setSize(preferred.width,preferred.height);
    }
    
    void renderPane(final JEditorPane editor,final Label textLabel){
        final boolean holder = textLabel instanceof Key;
          
        editor.setEditable(false); // always false
        editor.setText("");
        editor.setText(textLabel.text);
        editor.setFont(textLabel.font);
        editor.setBackground(textLabel.fillColor);
        editor.setForeground(textLabel.foreground);
        editor.setBorder(null);
        editor.setOpaque(false);

        // size the pane to its preferred size, then measure again for the final bounds
        setPaneSize(editor,MIN_SIZE);
        // This is measured at 1x1. The second measurement at 394 is taken after the width is
        // applied, because HTML height depends on wrapping width.
        Dimension preferred = editor.getPreferredSize();            
        if (holder) {
            expandForContent( (Key)textLabel, preferred);
        }
        setPaneSize(editor,preferred);
        
        Dimension refined = editor.getPreferredSize();            
        if(holder){
            expandForContent((Key)textLabel,refined);
        }
        setPaneBounds(editor,refined);
    }            
    
    private static void setPaneBounds(final JEditorPane editor, final Dimension d){
        editor.setBounds(0,0,d.width,d.height);
        // The root view is resized too, so the HTML layout matches the component bounds.
        editor.getUI().getRootView(editor).setSize(d.width,d.height);        
    }    

    private static void setPaneSize(final JEditorPane editor, final Dimension d){
        editor.setSize(d.width,d.height);
        editor.getUI().getRootView(editor).setSize(d.width,d.height);        
    }

    // placement 1 widens to the host, 2 heightens, 3 does both
    private static void expandForContent(final Key label,final Dimension preferred){
        // The host size minus the insets and icon space is the minimum label size. Example: host
        // width 80, insets 2+2 and a 16-wide icon with gap 4 give expanded width 24, so width
        // becomes at least 56. With no host, nothing changes.
        final boolean isFlag = Element.FLAG;
        final Dimension expanded = new Dimension(0,0);                
        addInsets(label,expanded);
        addIconSize(label,expanded);                
        switch(label.sizePolicy){            
            case 4:
                if(!isFlag){
                   return;
                }
            case 2:                
                Element host = label.getHost();
                if(host!=null){
                    preferred.height = atLeast(preferred.height,host.getHeight()-expanded.height);
                }else{
                    return;
                }
                if(!isFlag){
                   return;
                }
            case 3:                
                host = label.getHost();
                if(host!=null){
                    preferred.width = atLeast(preferred.width,host.getWidth()-expanded.width);
                    preferred.height = atLeast(preferred.height,host.getHeight()-expanded.height);
                }else{
                    return;
                }
                if(!isFlag){
                   return;
                }
            case 1:                
                host = label.getHost();
                if(host!=null){
                    preferred.width = atLeast(preferred.width,host.getWidth()-expanded.width);
                }
        }
    }
    
    /**
     * Null insets fall back to Label.DEFAULT_INSETS.
     */
    private static void addInsets(final Key label,final Dimension dest){
        Insets insets = label.getInsets();
        if(insets == null){
            final Insets defaults = Label.DEFAULT_INSETS;
            dest.width += defaults.left + defaults.right;
            dest.height += defaults.top + defaults.bottom;
            if(!Element.FLAG){
                return;
            }
        }
        dest.width += insets.left + insets.right;
        dest.height += insets.top + insets.bottom;                
    }
    
    /**
     * Icon positions 8 and 16 add icon width plus gap, 2 adds icon height plus gap, and any other
     * position adds nothing. Without an icon, nothing is added.
     */
    private static void addIconSize(final Key label, final Dimension dest){
       final Icon icon = label.getIcon();
       if(icon!=null){
           final byte iconGap = label.getIconGap();
           switch(label.getIconPosition()){               
               case 8:
               case 16:  
                   dest.width += icon.getIconWidth() + iconGap;                   
                   if(!Element.FLAG){
                       return;
                   }
               case 2:
                   dest.height += icon.getIconHeight() + iconGap;
                   break;
           }
       }
    }
        
    /**
     * The host value is floored, so a fractional size rounds down. A value below i leaves i
     * unchanged.
     */
    private static int atLeast(int i, double x){
        return Math.max(i,(int)Math.floor(x));
    }
    
    /**
     * Pane mode forwards the event to the editor. When Element.FLAG is false, it skips the JLabel
     * link tracking.
     */
    public void handleMouse(final Label label,final InputEvent mouse,final HyperlinkListener callback){                
        if(mode == MODE_PANE){
            dispatchMouseClick(label,mouse,callback);
            if(!Element.FLAG){
                return;
            }
        }  
        handleHoverLink(label,mouse,callback);
   }
  
   private void handleHoverLink(final Label label,final InputEvent mouse, final HyperlinkListener callback){               
        final JComponent component = createComponent(label);
        if(component instanceof JLabel){
            // Swing keeps the JLabel's rendered HTML View under the "html" client property.
            // Plain-text labels have none, so no link events fire.
            final Object html = component.getClientProperty("html");
            if(html instanceof View){
               // Hover state lives on the shared component, so it carries over between labels
               // rendered by it.
               ElementInfo mouseOver = (ElementInfo)component.getClientProperty(LINK_CONTEXT);
               if(mouseOver == null){
                   mouseOver = new ElementInfo(null);
                   component.putClientProperty(LINK_CONTEXT,mouseOver);
               }
               
               final View root = (View)html;
               final Document doc = root.getDocument();
               if(doc instanceof HTMLDocument){
                   final HTMLDocument htmlDoc = (HTMLDocument)doc;                    
                   final ElementInfo current = findLinkAt(root,htmlDoc,label,mouse.getX(),mouse.getY());                
                   switch(mouse.getType()){
                       case MouseEvent.MOUSE_CLICKED: {
                           // A click records the link under the pointer and fires ACTIVATED only
                           // when an anchor was hit.
                           mouseOver.name = current.name;
                           mouseOver.element = current.element;
                           if(mouseOver.element != null && callback != null){
                               callback.hyperlinkUpdate(new LinkEvent(mouse.getSource(),HyperlinkEvent.EventType.ACTIVATED,resolveUrl(htmlDoc.getBase(),mouseOver.name),mouseOver.name,mouseOver.element,label));
                               if(!Element.FLAG){
                                   break;
                               }
                           }else{
                               break;
                           }
                        }
                        case MouseEvent.MOUSE_MOVED : {
                            if(!(current.element == mouseOver.element)){ // initially: null==null -> common edge case
                                if(!(current.name == null ? null == mouseOver.name : current.name.equals(mouseOver.name))){
                                    // EXITED for the old link fires before the state is updated,
                                    // and ENTERED for the new link fires after, so listeners see
                                    // them in that order.
                                    if(mouseOver.name != null && callback != null){
                                        callback.hyperlinkUpdate(new LinkEvent(mouse.getSource(),HyperlinkEvent.EventType.EXITED,resolveUrl(htmlDoc.getBase(),mouseOver.name),mouseOver.name,mouseOver.element,label));
                                    }
                                    mouseOver.name = current.name;
                                    mouseOver.element = current.element;
                                    if(mouseOver.name != null && callback != null){
                                        callback.hyperlinkUpdate(new LinkEvent(mouse.getSource(),HyperlinkEvent.EventType.ENTERED,resolveUrl(htmlDoc.getBase(),mouseOver.name),mouseOver.name,mouseOver.element,label));
                                    }                                                            
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }    
    }
   
    /**
     * Returns null when the URL cannot be built.
     */
    private URL resolveUrl(final URL base,final String name){
        URL link = null;            
        try{
            link = new URL(base,name);
            // A fragment-only name on a file URL is rebuilt against the base file path when the
            // resolved file does not start with it.
            if(name != null && "file".equals(link.getProtocol()) && name.startsWith("#")){                    
                final String baseFile = base.getFile();
                final String linkFile = link.getFile();        
                if(baseFile != null && linkFile != null && !linkFile.startsWith(baseFile)){
                   link = new URL(base,baseFile + name);    
                }
            }
        }catch(MalformedURLException mue){
            link = null;
        }
        return link;
    }
    
    /**
     * Walks the character elements and keeps the anchor whose view shape, within the text bounds,
     * contains the point. If nothing is hit, both fields stay null.
     */
    private ElementInfo findLinkAt(final View root, final HTMLDocument doc, final Label label,final double x,final double y){       
        final boolean isFlag = Element.FLAG;  
        final ElementInfo findCurrent = new ElementInfo(null);
        final Rectangle2D textBounds = getTextBounds(label);
        final int docEnd = doc.getEndPosition().getOffset();
        javax.swing.text.Element e = doc.getCharacterElement(0);
        while(e != null){
            final Object anchor = e.getAttributes().getAttribute(HTML.Tag.A);                    
            if(anchor instanceof AttributeSet){
                try{
                   final Shape elementBounds = root.modelToView(e.getStartOffset(),Position.Bias.Forward,e.getEndOffset(),Position.Bias.Backward,textBounds);
                   if(elementBounds.contains(x,y)){
                       findCurrent.name = (String)((AttributeSet)anchor).getAttribute(HTML.Attribute.HREF);
                       findCurrent.element = e;
                       if(!isFlag){
                          return findCurrent;
                       }
                   }
                }catch(BadLocationException e1){
                    // silently ignored
                }
            }   
            final int offset = e.getEndOffset();
            if(offset >= docEnd){
               e = null;                       
            }else{                   
               e = doc.getCharacterElement(offset);
               if(isFlag){
                  break;
               }
            }   
        }
        return findCurrent;
    }    
    
    private Rectangle2D getTextBounds(final Label label){
        final double[] s = measure(label,Painter2.getInstance().measurer);
        final PointD position = label.getLocation();
        final double x = position.getX() + s[0];
        final double y = position.getY() + s[1];
        applyMeasure(label,s);   
        return new Rectangle2D.Double(x,y,s[0],s[1]);                
    }
    
    /**
     * Converts the event into editor coordinates by subtracting the label location and measured
     * offset, then rounding to the nearest pixel.
     */
    private void dispatchMouseClick(final Label label, final InputEvent mouse, final HyperlinkListener callback){        
        final boolean isFlag = Element.FLAG;
        final Painter2 painter = Painter2.getInstance();
        final JComponent component = createComponent(label);
        if(component instanceof JEditorPane){
            final double[] s = measure(label,painter.measurer);
            final PointD position = label.getLocation();
            int x = (int)Math.rint(mouse.getX()-position.getX()-s[0]);
            int y = (int)Math.rint(mouse.getY()-position.getY()-s[1]);
            // A synthesized move before the press lets the editor's link tracking see the pointer
            // position first.
            if(MouseEvent.MOUSE_PRESSED == mouse.getType()){
                deliver(createMouseEvent(component,x,y,mouse,MouseEvent.MOUSE_MOVED),component);
            }
            
            final HyperlinkListener l;
            if(callback == null){
               l = null;
            }else{
               // The callback is wrapped with the event and label so that link events reach it
               // with that context.
               l = new ElementFactory(this,callback,mouse,label);
            }
            
            try{                   
                addListener(l,(JEditorPane)component);
                if(MouseEvent.MOUSE_MOVED == mouse.getType() || MouseEvent.MOUSE_DRAGGED == mouse.getType()){
                    deliver(createMouseEvent(component,x,y,mouse),component);
                    if(isFlag){
                        deliver(createMouseEvent(component, x, y, mouse), component);
                    }
                }else{
                    deliver(createMouseEvent(component,x,y,mouse),component);
                }
            }finally{
                // The listener is removed even if dispatch throws, so the shared pane never keeps
                // a stale callback.
                removeListener(l,(JEditorPane)component);
            }
        }
    }
        
    private void addListener(final HyperlinkListener lis, final JEditorPane comp){
        if(lis != null){
            comp.addHyperlinkListener(lis);
        }
    }
    
    private void removeListener(final HyperlinkListener lis, final JEditorPane comp){
        if(lis != null){
            comp.removeHyperlinkListener(lis);
        }
    }
    
    private MouseEvent createMouseEvent(final JComponent source, final int x, final int y, final InputEvent mouse){
        return createMouseEvent(source,x,y,mouse,mouse.getType());
    }
    
    /**
     * Only the source, coordinates and, optionally, the type change. Time, modifiers, click count,
     * popup flag and button are copied.
     */
    private MouseEvent createMouseEvent(final JComponent source, final int x, final int y, final InputEvent mouse, final int type){
        return new MouseEvent(source,type,mouse.getWhen(),mouse.getModifiers(),x,y,mouse.getClickCount(),mouse.isPopupTrigger(),mouse.getButton());
    }
    
    private static void deliver(MouseEvent mouse, JComponent component){
        component.dispatchEvent(mouse);
    }    
}
