/*
 * Fades views out when an androidx Visibility transition makes them disappear. captureStartValues
 * stores the view's current transition alpha, and onDisappear reads it back and asks
 * createFadeAnimator for an animator that runs from that alpha to 0. While the animator runs,
 * FadeAnimatorListener may give the view a hardware layer. When the animation ends, and again when
 * the whole transition ends, the transition alpha is reset to 1, so a reused view is not left
 * invisible.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.view.ViewCompat;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionValues;
import androidx.transition.Visibility;

public class FadeTransition extends Visibility {
    private static final String PROPNAME_ALPHA = "android:fade:transitionAlpha";

    public FadeTransition(int fadingMode) {
        // Only the fade-in and fade-out mode bits may be set
        if ((fadingMode & ~3) != 0) {
            // With fadingMode 5, 5 & ~3 is 4, which is non-zero, so the constructor throws; the
            // values 1, 2 and 3 pass and go to setMode.
            throw new IllegalArgumentException("Only MODE_IN and MODE_OUT flags are allowed");
        }
        setMode(fadingMode);
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        super.captureStartValues(transitionValues);
        // The value stored under this key is read back in onDisappear as the starting alpha of the fade.
        transitionValues.values.put(PROPNAME_ALPHA, ViewUtils.getTransitionAlpha(transitionValues.view));
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view,
                                                 TransitionValues startValues, TransitionValues endValues) {
        // The transition-end listener registered in createFadeAnimator calls
        // clearNonTransitionAlpha, which pairs with this save.
        ViewUtils.impl.saveNonTransitionAlpha(view);
        Float startAlpha = (Float) startValues.values.get(PROPNAME_ALPHA);
        // When no alpha was captured, the fade starts from fully opaque 1, so it runs from 1 to 0.
        return createFadeAnimator(view, startAlpha != null ? startAlpha.floatValue() : 1F, 0F);
    }

    public final Animator createFadeAnimator(final View view, float startAlpha, float endAlpha) {
        // If the start and end alpha are equal there is nothing to animate. Returning null gives
        // this view no animator, and the end listener below is not added.
        if (startAlpha == endAlpha) {
            return null;
        }
        // ofFloat is given only the end value, so the animation starts from the property's current
        // value; the start alpha must therefore be set on the view first.
        ViewUtils.impl.setTransitionAlpha(view, startAlpha);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, ViewUtils.TRANSITION_ALPHA, endAlpha);
        animator.addListener(new FadeAnimatorListener(view));
        // The listener is added to the transition, not to the animator. It removes itself after it
        // runs once, so running the transition again does not pile up listeners.
        addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition transition) {
                ViewUtils.impl.setTransitionAlpha(view, 1);
                ViewUtils.impl.clearNonTransitionAlpha(view);
                transition.removeListener(this);
            }
        });
        return animator;
    }

    public static class FadeAnimatorListener extends AnimatorListenerAdapter {
        public final View view;

        public boolean layerChanged = false;

        public FadeAnimatorListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // A hardware layer is added only when the view draws overlapping content and has no
            // layer yet. layerChanged records this, so onAnimationEnd removes only a layer that
            // this listener set.
            if (ViewCompat.hasOverlappingRendering(view)
                    && view.getLayerType() == View.LAYER_TYPE_NONE) {
                layerChanged = true;
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            ViewUtils.impl.setTransitionAlpha(view, 1);
            if (layerChanged) {
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
    }
}
