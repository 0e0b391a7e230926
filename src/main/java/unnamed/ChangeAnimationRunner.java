/*
 * Runs one batch of pending item-change animations and then retires that batch from the owner. For
 * each ChangeInfo, the old holder's view slides by the change offset while fading out, and the new
 * holder's view slides back to zero translation while fading in. Either holder may be null, and
 * then its half is skipped. Each holder is added to the owner's changeAnimations before its
 * animation starts, and its listener gets the change, the animator and the view.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

public class ChangeAnimationRunner implements Runnable {
    public final ArrayList pendingChanges;
    public final ItemChangeAnimator owner;

    public ChangeAnimationRunner(final ItemChangeAnimator owner, final ArrayList pendingChanges) {
        this.owner = owner;
        this.pendingChanges = pendingChanges;
    }

    @Override
    public void run() {
        for (final ItemChangeAnimator.ChangeInfo change : (ArrayList<ItemChangeAnimator.ChangeInfo>) this.pendingChanges) {
            View oldViewHolder;
            View view = null;
            if (change.oldHolder == null) {
                oldViewHolder = null;
            } else {
                oldViewHolder = change.oldHolder.itemView;
            }
            if (change.newHolder != null) {
                view = change.newHolder.itemView;
            }
            if (oldViewHolder != null) {
                final ViewPropertyAnimator animate = oldViewHolder.animate().setDuration(this.owner.getChangeDuration());
                this.owner.changeAnimations.add(change.oldHolder);
                // The old view moves by the target minus the start position; with fromX 10 and toX
                // 50 it slides 40 pixels right.
                animate.translationX((float) (change.toX - change.fromX));
                animate.translationY((float) (change.toY - change.fromY));
                animate.alpha(0.0f).setListener(new OldViewChangeListener(this.owner, change, animate, oldViewHolder)).start();
            }
            if (view != null) {
                final ViewPropertyAnimator animate2 = view.animate();
                this.owner.changeAnimations.add(change.newHolder);
                animate2.translationX(0.0f).translationY(0.0f).setDuration(this.owner.getChangeDuration()).alpha(1.0f).setListener(new NewViewChangeListener(this.owner, change, animate2, view)).start();
            }
        }
        // The batch is emptied only after every animation has started, then dropped from the
        // owner's pendingChangeLists.
        this.pendingChanges.clear();
        this.owner.pendingChangeLists.remove(this.pendingChanges);
    }
}
