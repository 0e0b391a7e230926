/*
 * Implements ViewUtilsBase by calling the View's own methods directly for matrix mapping,
 * transition alpha, transition visibility and bounds.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

public class TransitionViewProperties extends ViewUtilsBase {

    @Override
    public void transformMatrixToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public void transformMatrixToLocal(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }

    @Override
    public float getTransitionAlpha(View view) {
        // Transition alpha is separate from the value returned by getAlpha; the view is drawn with
        // both multiplied together.
        return view.getTransitionAlpha();
    }

    @Override
    public void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public void setTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }

    @Override
    public void setLeftTopRightBottom(View view, int l, int t, int r, int b) {
        // Sets all four bounds in one call.
        view.setLeftTopRightBottom(l, t, r, b);

    }

}
