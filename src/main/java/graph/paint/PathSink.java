package graph.paint;

/**
 * Takes the point a path animation has reached: its anchor node is centred there, and the next
 * sink, if any, is told as well.
 */
class PathSink {
    private final PathSink next;
    private Element anchor;

    PathSink(PathSink next) {
        this.next = next;
    }

    void setAnchor(Element anchor) {
        this.anchor = anchor;
    }

    /**
     * Centres the anchor on the point.
     */
    void moveTo(double x, double y) {
        // Without an anchor the point is still passed down the chain.
        if (anchor != null) {
            anchor.setCenter(x, y);
        }
        if (next != null) {
            // Each sink passes the same point on, so every anchor in the chain is centred there.
            next.moveTo(x, y);
        }
    }
}
