package graph.paint;

import java.awt.Color;

import graph.animation.ConnectorEnd;
import graph.animation.EdgeSpec;

/**
 * Timed animation that fades an edge's color alpha along with an opacity value.
 */
final class FadeNodeAnimation extends TimedAnimation {
    
    /**
     * Edge state captured by the constructor or start(); restore() puts color and
     * visibility back to these values.
     */
    private final EdgeRealizer edge;    
    private final ConnectorEnd opacity;
    private final EdgeSpec animator;
    private final ChangeListener listener;
    private Color color;
    private boolean visible;
    
    public FadeNodeAnimation(EdgeRealizer edge, ConnectorEnd opacity, EdgeSpec animator, 
                      Timeline timeline, long duration, ChangeListener listener){
        super(timeline, duration);        
        this.edge = edge;
        this.opacity = opacity;
        this.animator = animator;
        this.listener = listener;
        this.color = edge.getColor();
        this.visible = edge.isVisible();
    }
    
    public void start() {
        color = edge.getColor();
        visible = edge.isVisible();
        if(listener != null){
            listener.onRefresh(edge);
        }
        super.start();                  
    }
    
    /**
     * The alpha comes from opacity, which must be in 0..1, since Color rejects alpha outside
     * 0..255. For example, 0.5 gives 127.
     */
    public void update(double t) {
        animator.setProgress(t);        
        edge.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), (int)(255 * opacity.getValue())));
    }
    
    public void stop() {
        if(listener != null){
            listener.onFinish(edge);
        }
        super.stop();
    }
    
    /**
     * Keeps the edge visible but fully transparent, so later animate() calls can raise the alpha
     * from zero.
     */
    void hide(){
        edge.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), 0));
        edge.setVisible(true);
    }
    
    /**
     * restores previous state
     */
    void restore(){
        edge.setColor(color);
        edge.setVisible(visible);
    }
    
}
