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
        this.current = (double[]) from.clone();
    }

    public void setProgress(double progress) {
        for (int i = 0; i < current.length; i++) {
            current[i] = from[i] + progress * (to[i] - from[i]);
        }
    }

    static ConnectorEnd getSourceEnd(final EdgeSource source) {
        return () -> source.current[TransformedRealizer.ALPHA];
    }

    static ConnectorEnd getTargetEnd(final EdgeSource source) {
        return () -> source.current[TransformedRealizer.ROTATION];
    }

    static PointD getSourcePoint(EdgeSource source) {
        return source.point(TransformedRealizer.SHEAR_X);
    }

    static PointD getTargetPoint(EdgeSource source) {
        return source.point(TransformedRealizer.SCALE_X);
    }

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
