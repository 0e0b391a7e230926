package unnamed;

import android.graphics.Matrix;
import android.view.View;

/**
 * Forwards each call to View's transition-specific matrix, alpha, visibility and bounds methods,
 * which are public from API level 29.
 */
public class TransitionViewProperties extends ff {

    @Override
    public void g(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public void h(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }

    @Override
    public float b(View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public void e(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public void f(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }

    @Override
    public void d(View view, int l, int t, int r, int b) {
        view.setLeftTopRightBottom(l, t, r, b);

    }

}
