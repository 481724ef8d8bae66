/*
 * Wraps a Swing mouse event together with its point already converted to graph coordinates; getX
 * and getY give that converted point, while the other getters read the wrapped event.
 */
package graph.paint;

import java.awt.event.MouseEvent;

/**
 * A mouse event of a view, with its position in graph coordinates.
 */
public class InputEvent {
    private final MouseEvent event;
    private final double x;
    private final double y;

    public InputEvent(MouseEvent event, double x, double y) {
        this.event = event;
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    /**
     * The mouse event's id, such as MouseEvent.MOUSE_CLICKED.
     */
    public int getType() {
        return event.getID();
    }

    public Object getSource() {
        return event.getSource();
    }

    public long getWhen() {
        return event.getWhen();
    }

    /**
     * Gives the extended modifier mask, so tests against it must use the _DOWN_MASK constants of
     * InputEvent in java.awt.event, not the older modifier bits.
     */
    public int getModifiers() {
        return event.getModifiersEx();
    }

    public int getClickCount() {
        return event.getClickCount();
    }

    public boolean isPopupTrigger() {
        return event.isPopupTrigger();
    }

    public int getButton() {
        return event.getButton();
    }
}
