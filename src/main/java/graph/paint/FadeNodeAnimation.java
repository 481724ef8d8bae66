package graph.paint;

import java.awt.Color;

import graph.animation.ConnectorEnd;
import graph.animation.EdgeSpec;

/**
 * Timed animation that fades a node's color alpha along with an opacity value.
 */
final class FadeNodeAnimation extends TimedAnimation {
    
    /**
     * Node state captured by the constructor or start(); restore() puts color and
     * visibility back to these values.
     */
    private final EdgeRealizer node;    
    private final ConnectorEnd opacity;
    private final EdgeSpec animator;
    private final ChangeListener listener;
    private Color color;
    private boolean visible;
    
    public FadeNodeAnimation(EdgeRealizer node, ConnectorEnd opacity, EdgeSpec animator, 
                      Timeline timeline, long duration, ChangeListener listener){
        super(timeline, duration);        
        this.node = node;
        this.opacity = opacity;
        this.animator = animator;
        this.listener = listener;
        this.color = node.getColor();
        this.visible = node.isVisible();
    }
    
    public void start() {
        color = node.getColor();
        visible = node.isVisible();
        if(listener != null){
            listener.onRefresh(node);
        }
        super.start();                  
    }
    
    /**
     * The alpha comes from opacity, which must be in 0..1, since Color rejects alpha outside
     * 0..255. For example, 0.5 gives 127.
     */
    public void update(double t) {
        animator.setProgress(t);        
        Color c = new Color(color.getRed(), color.getGreen(), color.getBlue(), (int)(255 * opacity.getValue()));
        node.setColor(c);
    }
    
    public void stop() {
        if(listener != null){
            listener.onFinish(node);
        }
        super.stop();
    }
    
    /**
     * Keeps the node visible but fully transparent, so later animate() calls can raise the alpha
     * from zero.
     */
    void hide(){
        Color c = new Color(color.getRed(), color.getGreen(), color.getBlue(), 0);
        node.setColor(c);
        node.setVisible(true);
    }
    
    /**
     * restores previous state
     */
    void restore(){
        node.setColor(color);
        node.setVisible(visible);
    }
    
}
