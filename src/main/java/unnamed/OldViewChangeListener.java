package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Reports the start and end of the change animation of the old view of a change, once it has moved out and faded; at the end the view gets back full
 * alpha and no translation.
 */
public class OldViewChangeListener extends AnimatorListenerAdapter {
    public final ItemChangeAnimator owner;
    public final ItemChangeAnimator.ChangeInfo change;
    public final ViewPropertyAnimator animation;
    public final View view;

    public OldViewChangeListener(ItemChangeAnimator owner, ItemChangeAnimator.ChangeInfo change,
            ViewPropertyAnimator animation, View view) {
        this.owner = owner;
        this.change = change;
        this.animation = animation;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        owner.dispatchChangeStarting(change.oldHolder, true);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        animation.setListener(null);
        view.setAlpha(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        owner.dispatchChangeFinished(change.oldHolder, true);
        owner.changeAnimations.remove(change.oldHolder);
        owner.dispatchFinishedWhenDone();
    }
}
