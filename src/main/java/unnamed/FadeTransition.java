package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

public class FadeTransition extends jf {
    private static final String PROPNAME_ALPHA = "android:fade:transitionAlpha";

    public FadeTransition(int fadingMode) {
        // Only the fade-in and fade-out mode bits may be set
        if ((fadingMode & ~3) != 0) {
            throw new IllegalArgumentException("Only MODE_IN and MODE_OUT flags are allowed");
        }
        J = fadingMode;
    }

    @Override
    public void g(ve transitionValues) {
        I(transitionValues);
        // The value stored under this key is read back in K as the starting alpha of the fade.
        transitionValues.values.put(PROPNAME_ALPHA, bf.b(transitionValues.view));
    }

    @Override
    public Animator K(ViewGroup sceneRoot, View view,
                                                 ve startValues, ve endValues) {
        bf.a.c(view);
        Float startAlpha = (Float) startValues.values.get(PROPNAME_ALPHA);
        // If no alpha was captured, the fade starts from fully opaque. It always ends at 0.
        return createFadeAnimator(view, startAlpha != null ? startAlpha.floatValue() : 1F, 0F);
    }

    public final Animator createFadeAnimator(final View view, float startAlpha, float endAlpha) {
        // Equal start and end alphas leave nothing to animate, so no animator is returned.
        if (startAlpha == endAlpha) {
            return null;
        }
        bf.a.e(view, startAlpha);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, bf.b, endAlpha);
        animator.addListener(new FadeAnimatorListener(view));
        // When this callback fires, alpha is reset to 1 and the listener removes itself, so it
        // runs at most once.
        a(new qe() {
            @Override
            public void e(ne transition) {
                bf.a.e(view, 1);
                bf.a.a(view);
                transition.v(this);
            }
        });
        return animator;
    }

    /**
     * Switches to a hardware layer for the fade only when the view had none, and undoes only that
     * change.
     */
    public static class FadeAnimatorListener extends AnimatorListenerAdapter {
        public final View view;

        public boolean layerChanged = false;

        public FadeAnimatorListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            if (d9.A(view)
                    && view.getLayerType() == View.LAYER_TYPE_NONE) {
                layerChanged = true;
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // ObjectAnimator also calls onAnimationEnd on cancel, so alpha is restored to 1 either
            // way.
            bf.a.e(view, 1);
            if (layerChanged) {
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
    }
}
