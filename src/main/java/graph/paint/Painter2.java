package graph.paint;

import java.awt.geom.Rectangle2D;
import javax.swing.JEditorPane;
import javax.swing.JLabel;

/**
 * The painting scratch objects of one thread, made by THREAD_LOCAL on first use.
 */
public class Painter2 extends ScratchPool {
    /**
     * Each thread gets its own instance, so threads going through getInstance do not share these
     * scratch objects.
     */
    public static final ThreadLocal THREAD_LOCAL = new ThreadLocalState();

    /**
     * Scratch objects are reused between calls; callers must not keep them or rely on their
     * content afterwards.
     */
    public final Rectangle2D.Double tempRect = new Rectangle2D.Double();
    public final Rectangle2D.Double rect = new Rectangle2D.Double();
    public final ShadowStyle shadowStyle = new ShadowStyle();
    public final JLabel sharedLabel = new JLabel();
    public final JEditorPane sharedPane = new JEditorPane("text/html", "");
    /** The buffer that label measuring fills: offset or size. */
    public final double[] measurer = new double[2];

    /** The current thread's instance. */
    public static Painter2 getInstance() {
        return (Painter2) THREAD_LOCAL.get();
    }

    /** The current thread's instance. */
    public static Painter2 current() {
        return getInstance();
    }
}
