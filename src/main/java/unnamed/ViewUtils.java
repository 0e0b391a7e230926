package unnamed;

import android.util.Property;
import android.view.View;

/**
 * Transition helpers on views (androidx.transition's ViewUtils, which is not public), backed by the
 * API 29 implementation.
 */
public class ViewUtils {
    public static final ViewUtilsBase impl = new TransitionViewProperties();

    /** The transition alpha as an animatable property. */
    public static final Property<View, Float> TRANSITION_ALPHA =
            new Property<View, Float>(Float.class, "translationAlpha") {
                @Override
                public Float get(View view) {
                    return getTransitionAlpha(view);
                }

                @Override
                public void set(View view, Float alpha) {
                    impl.setTransitionAlpha(view, alpha);
                }
            };

    public static float getTransitionAlpha(View view) {
        return impl.getTransitionAlpha(view);
    }
}
