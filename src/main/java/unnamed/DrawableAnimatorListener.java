/*
 * Drives an animated drawable from a value animator: on every tick it prepares the frame for the
 * current fraction, applies it, then asks the drawable to redraw.
 */
package unnamed;

import android.animation.ValueAnimator;

public class DrawableAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
  public final AnimatedStateDrawable drawable;
  public final AnimatedStateDrawable.State listener;

  public DrawableAnimatorListener(AnimatedStateDrawable drawable, AnimatedStateDrawable.State listener) {
    this.drawable = drawable;
    this.listener = listener;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // The unboxing cast needs an animator built with float values; any other value type throws
    // here.
    float fraction = (float) animation.getAnimatedValue();
    drawable.prepareFrame(fraction, listener);
    drawable.applyFrame(fraction, listener, false);
    drawable.invalidateSelf();
  }
}
