package graph.paint.node;

import graph.geom.Insets2;
import graph.paint.hierarchy.GroupElement;

/**
 * The realizer of a group node: whether it is closed, the size it has when open, whether it
 * follows its children's bounds, and the insets around them.
 */
public class GroupNodeRealizer extends GroupElement {
    private boolean autoResize;
    private boolean closed;
    private double openWidth;
    private double openHeight;
    private Insets2 borderInsets;
    private Insets2 minimalInsets;

    public boolean isAutoResize() {
        return autoResize;
    }

    public void setAutoResize(boolean autoResize) {
        this.autoResize = autoResize;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Closing keeps the current size as the open size.
     */
    public void setClosed(boolean closed) {
        if (closed && !this.closed) {
            openWidth = getWidth();
            openHeight = getHeight();
        }
        this.closed = closed;
    }

    public double getOpenWidth() {
        return closed ? openWidth : getWidth();
    }

    public double getOpenHeight() {
        return closed ? openHeight : getHeight();
    }

    public Insets2 getBorderInsets() {
        return borderInsets;
    }

    public void setBorderInsets(Insets2 borderInsets) {
        this.borderInsets = borderInsets;
    }

    public Insets2 getMinimalInsets() {
        return minimalInsets;
    }

    public void setMinimalInsets(Insets2 minimalInsets) {
        this.minimalInsets = minimalInsets;
    }
}
