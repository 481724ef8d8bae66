package graph.paint;

import java.awt.geom.Rectangle2D;

/**
 * Scratch objects of the current thread; what they hold is overwritten by the next user.
 */
public class ScratchPool {
    /**
     * Shared by every user on the thread, so values must be copied out before calling code that
     * may use it.
     */
    public final Rectangle2D.Double scratchBounds = new Rectangle2D.Double();

    /** The current thread's pool. */
    public static ScratchPool get() {
        return Painter2.getInstance();
    }
}
