package graph.paint;

import graph.animation.ConnectorEnd;
import graph.animation.EdgeSpec;
import graph.geom.PointD;

/**
 * Shows a drawable over the views of a graph through a {@link TransformedRealizer} whose alpha,
 * rotation, shear and scale follow the given values at each frame.
 */
abstract class EditorBase extends TimedAnimation {
    protected final Graph2DView session;
    protected final EditorContext view;
    protected final ChangeListener listener;
    /** The rendering hints of the graph's active view, or null when it has none. */
    protected final GraphView renderOptions;
    protected TransformedRealizer realizer;
    private final ConnectorEnd alpha;
    private final ConnectorEnd rotation;
    private final PointD shear;
    private final PointD scale;
    private final EdgeSpec spec;
    private double[] parameters;

    EditorBase(EditorContext context, Graph2DView session, ConnectorEnd alpha, ConnectorEnd rotation, PointD shear, PointD scale, EdgeSpec spec, Timeline timeline, long duration, ChangeListener listener, EditorContext view) {
        super(timeline, duration);
        this.session = session;
        this.alpha = alpha;
        this.rotation = rotation;
        this.shear = shear;
        this.scale = scale;
        this.spec = spec;
        this.listener = listener;
        this.view = view;
        // Read once here, so a later change of the active view is not seen.
        this.renderOptions = session.getActiveTarget() instanceof GraphView ? (GraphView) session.getActiveTarget() : null;
    }

    /**
     * Makes the realizer the one whose parameters the frames set.
     */
    void register(TransformedRealizer realizer) {
        // Must run before start, because every frame, the first included, writes into parameters.
        this.parameters = TransformedRealizer.parametersOf(realizer);
    }

    public void start() {
        super.start();
        // Sets the start values at once, before the timeline's first frame.
        update(0.0D);
    }

    /**
     * Moves the values to the progress and sets them on the realizer.
     */
    public void update(double progress) {
        // Progress is set first because the alpha, rotation, shear and scale may read values
        // blended from the spec.
        spec.setProgress(progress);
        parameters[TransformedRealizer.ALPHA] = alpha.getValue();
        parameters[TransformedRealizer.ROTATION] = rotation.getValue();
        parameters[TransformedRealizer.SHEAR_X] = shear.getX();
        parameters[TransformedRealizer.SHEAR_Y] = shear.getY();
        parameters[TransformedRealizer.SCALE_X] = scale.getX();
        parameters[TransformedRealizer.SCALE_Y] = scale.getY();
        // The targets are updated only after all six values are written, so no update sees half a
        // change.
        session.updateTargets();
        if (listener != null) {
            listener.onChange();
        }
    }

    /**
     * Takes the realizer off the views.
     */
    public void stop() {
        // The realizer is taken off the views before the listener hears that the change has ended.
        session.removeCanvas(realizer);
        if (listener != null) {
            listener.canvasChangeEnded(realizer);
        }
        super.stop();
    }
}
