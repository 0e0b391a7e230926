/*
 * Keeps an overlay view in the host's overlay while a transition runs. On pause it removes the
 * overlay. On resume it adds the overlay back if it has no parent, and otherwise cancels the
 * animator. On end it clears the saved-overlay tag on the tagged view, removes the overlay, and
 * unregisters this listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

public class OverlayTransition extends TransitionListenerAdapter {
    public final VisibilityTransition animator;
    public final ViewGroup host;
    public final View overlay;
    public final View tagged;


    public OverlayTransition(VisibilityTransition animator, ViewGroup host, View overlay, View tagged) {
        this.animator = animator;
        this.host = host;
        this.overlay = overlay;
        this.tagged = tagged;
    }

    @Override
    public void onTransitionPause(Transition transitionValues) {
        host.getOverlay().remove(overlay);
    }

    @Override
    public void onTransitionResume(Transition transitionValues) {
        if (overlay.getParent() == null) {
            host.getOverlay().add(overlay);
        } else {
            animator.cancel();
        }
    }

    @Override
    public void onTransitionEnd(Transition transitionValues) {
        tagged.setTag(androidx.transition.R.id.save_overlay_view, null);
        host.getOverlay().remove(overlay);
        // Unregistering stops this listener from being called by later runs of the same
        // transition.
        transitionValues.removeListener(this);
    }
}
