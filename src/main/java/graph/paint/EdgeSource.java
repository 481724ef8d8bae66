package graph.paint;

import graph.animation.ConnectorEnd;
import graph.animation.EdgeSpec;
import graph.geom.PointD;

/**
 * The alpha, rotation, shear and scale of an editor's animation, each blended from its start to its
 * end value with the progress.
 */
class EdgeSource implements EdgeSpec {
    private final double[] from;
    private final double[] to;
    private final double[] current;

    /**
     * Start and end values in the order alpha, rotation, shear x and y, scale x and y.
     */
    EdgeSource(double[] from, double[] to) {
        this.from = from;
        this.to = to;
        // Starts at the start values, so the getters read those before the first setProgress. The
        // from and to arrays are kept as given, not copied.
        this.current = from.clone();
    }

    public void setProgress(double progress) {
        for (int i = 0; i < current.length; i++) {
            // Linear blend: from 0, to 10 and progress 0.25 give 2.5. A progress outside 0 to 1
            // goes past the ends.
            current[i] = from[i] + progress * (to[i] - from[i]);
        }
    }

    static ConnectorEnd getAlpha(final EdgeSource blend) {
        // The lambda reads current on each call, so one object follows every later setProgress.
        return () -> blend.current[TransformedRealizer.ALPHA];
    }

    static ConnectorEnd getRotation(final EdgeSource blend) {
        return () -> blend.current[TransformedRealizer.ROTATION];
    }

    static PointD getShear(EdgeSource blend) {
        return blend.point(TransformedRealizer.SHEAR_X);
    }

    static PointD getScale(EdgeSource blend) {
        return blend.point(TransformedRealizer.SCALE_X);
    }

    /**
     * x comes from slot i and y from slot i + 1, so each Y index must directly follow its X index.
     */
    private PointD point(final int i) {
        return new PointD(0, 0) {
            public double getX() {
                return current[i];
            }

            public double getY() {
                return current[i + 1];
            }
        };
    }
}
