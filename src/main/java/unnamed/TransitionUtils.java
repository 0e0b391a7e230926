/*
 * Helpers for view transitions. snapshotView returns a detached ImageView that shows a drawing of
 * a view, laid out at that view's position in the scene root's coordinates. mergeAnimators
 * combines two animators that may each be null.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class TransitionUtils {

    /**
     * Bitmap.createBitmap(Picture) exists from API 28 on, so it is used there; older versions draw
     * straight into a bitmap.
     */
    public static final boolean SUPPORTS_PICTURE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;

    public static View snapshotView(ViewGroup sceneRoot, View view, View parentView) {
        int left, top, right, bottom;

        Matrix matrix = new Matrix();
        // Starts from the parent's scroll offset, then maps the view's coordinates to global
        // coordinates and from there into sceneRoot coordinates.
        matrix.setTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        ViewUtils.impl.transformMatrixToGlobal(view, matrix);
        ViewUtils.impl.transformMatrixToLocal(sceneRoot, matrix);

        // The view's rectangle, mapped into sceneRoot coordinates and rounded, gives the layout
        // edges for the copy.
        RectF bounds = new RectF(0, 0, view.getWidth(), view.getHeight());
        matrix.mapRect(bounds);
        left = Math.round(bounds.left);
        top = Math.round(bounds.top);
        right = Math.round(bounds.right);
        bottom = Math.round(bounds.bottom);

        ImageView copy = new ImageView(view.getContext());
        copy.setScaleType(ImageView.ScaleType.CENTER_CROP);

        final boolean viewTreeNotAttached = !view.isAttachedToWindow();
        final boolean sceneRootAttached = sceneRoot == null ? false : sceneRoot.isAttachedToWindow();
        Bitmap bitmap = null;
        ViewGroup parent = null;
        int indexInParent = 0;
        // A detached view can only be drawn through an attached scene root;
        // otherwise the ImageView is left without a bitmap.
        if (!viewTreeNotAttached || sceneRootAttached) {
            if (viewTreeNotAttached) {
                // Temporarily attach the view tree to the sceneRoot's overlay so that the correct
                // background will be found if the view draws its background as a tinted ColorStateList.
                parent = (ViewGroup) view.getParent();
                // The index is saved so that the view goes back into its parent at the same
                // position.
                indexInParent = parent.indexOfChild(view);
                sceneRoot.getOverlay().add(view);
            }
            // Move the view's bounds to the origin and scale the bitmap down to at most 1048576 pixels.
            int width = Math.round(bounds.width());
            int height = Math.round(bounds.height());
            if (width > 0 && height > 0) {
                // Views above 1048576 pixels are scaled down, and smaller ones keep a scale of 1.
                // For example, 2000 x 1000 is 2000000 pixels, giving a scale of 0.524288 and a
                // bitmap of 1049 x 524.
                float scale = Math.min(1, (float) 1048576 / (width * height));
                int bitmapWidth = Math.round(width * scale);
                int bitmapHeight = Math.round(height * scale);
                // The translate is applied before the scale, so the offset is removed in full-size
                // units and the scaled result starts at the bitmap's origin.
                matrix.postTranslate(-bounds.left, -bounds.top);
                matrix.postScale(scale, scale);
                if (SUPPORTS_PICTURE) {
                    Picture picture = new Picture();
                    Canvas pictureCanvas = picture.beginRecording(bitmapWidth, bitmapHeight);
                    pictureCanvas.concat(matrix);
                    view.draw(pictureCanvas);
                    picture.endRecording();
                    bitmap = Bitmap.createBitmap(picture);
                } else {
                    bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                    Canvas bitmapCanvas = new Canvas(bitmap);
                    bitmapCanvas.concat(matrix);
                    view.draw(bitmapCanvas);
                }
            }
            // Takes the view back out of the overlay and returns it to its original parent at the
            // saved index.
            if (viewTreeNotAttached) {
                sceneRoot.getOverlay().remove(view);
                parent.addView(view, indexInParent);
            }
        }
        if (bitmap != null) {
            copy.setImageBitmap(bitmap);
        }
        // The copy is measured and laid out at the full rounded bounds, not at the bitmap size;
        // CENTER_CROP stretches a scaled-down bitmap back over that area.
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(right - left,
                View.MeasureSpec.EXACTLY);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(bottom - top,
                View.MeasureSpec.EXACTLY);
        copy.measure(widthSpec, heightSpec);
        copy.layout(left, top, right, bottom);

        return copy;
    }

    /**
     * If one argument is null, the other is returned as it is, so two nulls give null. Two
     * animators are wrapped in a set that plays them together.
     */
    public static Animator mergeAnimators(Animator animator1, Animator animator2) {
        if (animator1 == null) {
            return animator2;
        } else if (animator2 == null) {
            return animator1;
        } else {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animator1, animator2);
            return set;
        }
    }

}
