package graph.anim;

import graph.paint.TimedAnimation;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.Timer;

/**
 * Plays an animation on the event thread over its duration, repainting the view after each frame,
 * then runs the callbacks. An inactive overlay plays nothing.
 */
public class Overlay {
    /**
     * Callbacks stay across calls and run in the order added, after each animation that reaches
     * its end.
     */
    private final ArrayList callbacks = new ArrayList();
    private boolean active;
    private Object view;

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * The view repainted after each frame; only a component is repainted.
     */
    public void setView(Object view) {
        this.view = view;
    }

    /**
     * Adds a task run once an animation has played to its end.
     */
    public void addCallback(Runnable callback) {
        callbacks.add(callback);
    }

    /**
     * Starts the animation and plays its frames from progress 0 to 1.
     */
    public void apply(final TimedAnimation animation) {
        // An inactive overlay neither starts the animation nor runs the callbacks.
        if (!active) {
            return;
        }
        final long begin = System.currentTimeMillis();
        animation.start();
        // Swing timers fire on the event thread; 20 ms gives about 50 frames a second.
        Timer timer = new Timer(20, null);
        timer.addActionListener(e -> {
            // Max(1, ...) avoids dividing by a zero duration. For example, 250 ms into a 500 ms
            // animation gives 0.5.
            double progress = Math.min(1.0, (System.currentTimeMillis() - begin) / (double) Math.max(1, animation.getDuration()));
            animation.update(progress);
            if (view instanceof Component) {
                ((Component) view).repaint();
            }
            // Progress is clamped, so the last frame always gets exactly 1.0 before stop.
            if (progress >= 1.0) {
                timer.stop();
                animation.stop();
                for (int i = 0; i < callbacks.size(); i++) {
                    ((Runnable) callbacks.get(i)).run();
                }
            }
        });
        timer.start();
    }
}
