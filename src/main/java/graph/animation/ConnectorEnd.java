package graph.animation;

/**
 * A value that an animation reads at each frame, such as an opacity from 0 to 1.
 */
public interface ConnectorEnd {
    /**
     * Read anew at every frame, so the value may change between frames.
     */
    double getValue();
}
