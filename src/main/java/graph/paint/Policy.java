package graph.paint;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The port at one end of an edge: the end point relative to the centre of the end node, bound to
 * the edge realizer that takes it as its source or target point.
 */
public class Policy extends EndPoint {
    /** The realizer whose end this is, or null. */
    EdgeRealizer edge;
    /**
     * getX and getY return this relative offset rather than an absolute point, and the coordinates
     * passed to super are always 0, 0.
     */
    private double relativeX;
    private double relativeY;

    public Policy() {
        super(0, 0);
    }

    /**
     * A port at the same relative position as the given one, bound to no realizer.
     */
    public Policy(Policy port) {
        // Only the offset is copied. The edge stays null, so invalidate does nothing until a
        // realizer binds this port.
        super(0, 0);
        relativeX = port.relativeX;
        relativeY = port.relativeY;
    }

    public double getX() {
        return relativeX;
    }

    public double getY() {
        return relativeY;
    }

    public double getRelativeX() {
        return relativeX;
    }

    public double getRelativeY() {
        return relativeY;
    }

    /**
     * Rebuilds the path of the bound edge.
     */
    public void invalidate() {
        // Does nothing while no realizer is bound, or while the bound realizer has no edge.
        if (edge != null && edge.getEdge() != null) {
            edge.updateRoute();
        }
    }

    /**
     * Draws a small square at the port's position at the node realizer.
     */
    public void paint(Graphics2D g, Element element) {
        // A 4 by 4 square centred on the point: a port at 10, 20 draws from 8, 18 to 12, 22.
        g.draw(new Rectangle2D.Double(getX(element) - 2, getY(element) - 2, 4, 4));
    }

    /**
     * Writes the relative position.
     */
    public void write(ObjectOutputStream out) throws IOException {
        // X is written before Y, and read takes them in the same order. The bound realizer is not
        // written.
        out.writeDouble(relativeX);
        out.writeDouble(relativeY);
    }

    /**
     * Reads the relative position that {@link #write} wrote.
     */
    public void read(ObjectInputStream in) throws IOException, ClassNotFoundException {
        relativeX = in.readDouble();
        relativeY = in.readDouble();
    }
}
