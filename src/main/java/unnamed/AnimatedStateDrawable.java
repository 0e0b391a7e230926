package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A drawable animated frame by frame from a state (what CircularProgressDrawable does with its
 * Ring, which is not public): each frame is first prepared, then applied, for a fraction of the
 * animation.
 */
public abstract class AnimatedStateDrawable extends Drawable {

    public abstract void prepareFrame(float fraction, State state);

    public abstract void applyFrame(float fraction, State state, boolean lastFrame);

    /** What the drawable draws from: set up by the drawable, read by each frame. */
    public static class State {
    }
}
