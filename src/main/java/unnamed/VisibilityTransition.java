package unnamed;

import androidx.transition.Visibility;

/**
 * A visibility transition whose cancel can be called by the listeners it hands out (androidx's
 * Transition.cancel is protected).
 */
public abstract class VisibilityTransition extends Visibility {

    @Override
    public void cancel() {
        super.cancel();
    }
}
