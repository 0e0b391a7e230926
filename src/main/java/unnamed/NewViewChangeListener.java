package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Reports the start and end of the change animation of the new view of a change, once it has moved in and faded in; at the end the view gets back full
 * alpha and no translation.
 */
public class NewViewChangeListener extends AnimatorListenerAdapter {
    public final ItemChangeAnimator owner;
    public final ItemChangeAnimator.ChangeInfo change;
    public final ViewPropertyAnimator animation;
    public final View view;

    public NewViewChangeListener(ItemChangeAnimator owner, ItemChangeAnimator.ChangeInfo change,
            ViewPropertyAnimator animation, View view) {
        this.owner = owner;
        this.change = change;
        this.animation = animation;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        owner.dispatchChangeStarting(change.newHolder, false);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        animation.setListener(null);
        view.setAlpha(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        owner.dispatchChangeFinished(change.newHolder, false);
        owner.changeAnimations.remove(change.newHolder);
        owner.dispatchFinishedWhenDone();
    }
}
