package unnamed;

import android.graphics.Matrix;
import android.view.View;

/**
 * Per-API-level access to a view's transition properties (androidx.transition's ViewUtilsBase
 * chain, which is not public). From API 19 the transition alpha is a property of its own, so the
 * view's alpha needs no saving around a fade.
 */
public abstract class ViewUtilsBase {

    public abstract void transformMatrixToGlobal(View view, Matrix matrix);

    public abstract void transformMatrixToLocal(View view, Matrix matrix);

    public abstract float getTransitionAlpha(View view);

    public abstract void setTransitionAlpha(View view, float alpha);

    public abstract void setTransitionVisibility(View view, int visibility);

    public abstract void setLeftTopRightBottom(View view, int left, int top, int right, int bottom);

    public void saveNonTransitionAlpha(View view) {
    }

    public void clearNonTransitionAlpha(View view) {
    }
}
