package graph.anim;

import graph.paint.TimedAnimation;

/**
 * Wraps the animation of a result so that it starts and ends slowly.
 */
public final class ResultWrap {
    private ResultWrap() {
    }

    public static TimedAnimation wrap(final TimedAnimation animation) {
        return new TimedAnimation(null, animation.getDuration()) {
            public void start() {
                animation.start();
            }

            public void update(double progress) {
                // This is 3p² − 2p³, with slope 0 at both ends. For example, 0.25 gives 0.15625
                // and 0.5 gives 0.5.
                animation.update(progress * progress * (3 - 2 * progress));
            }

            public void stop() {
                animation.stop();
            }
        };
    }
}
