package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Once the target view is laid out, moves it by the smallest offset that brings it inside the
 * padded bounds. The movement eases out with a decelerating curve.
 */
public class PositionSmoothScroller extends RecyclerView.z {
    public final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    public final DisplayMetrics displayMetrics;
    public boolean speedCalculated = false;
    public float millisPerPixel;
    public PointF targetPoint;
    public int pendingOffsetX = 0;
    public int pendingOffsetY = 0;

    public PositionSmoothScroller(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Gives 25 ms per inch of screen. For example, at 480 dpi this is 25/480 ≈ 0.052 ms per pixel.
     */
    public float calculateSpeedPerPixel(DisplayMetrics metrics) {
        return 25f / (float) metrics.densityDpi;
    }

    /**
     * Returns the pixels needed to shift a child spanning start..end into startEdge..endEdge. With
     * preference 0, a child at 90..210 inside 100..500 gives +10, and a child already inside gives
     * 0.
     */
    public int snapOffset(int start, int end, int startEdge, int endEdge, int snapPreference) {
        switch (snapPreference) {
            case -1: // snap to start
                return startEdge - start;
            case 1: // snap to end
                return endEdge - end;
            case 0: // snap to whichever edge needs it
                int start_snapOffset = startEdge - start;
                if (start_snapOffset > 0) {
                    return start_snapOffset;
                }
                int end_snapOffset = endEdge - end;
                if (end_snapOffset < 0) {
                    return end_snapOffset;
                }
                return 0;
            default:
                throw new IllegalArgumentException(
                        "snap preference should be one of the"
                                + " constants defined in SmoothScroller, starting"
                                + " with SNAP_");
        }
    }


    @Override
    public void c(View view, RecyclerView.a0 state, RecyclerView.z.a action) {
        int dx, dy;
        // The sign of targetPoint.x chooses the snap preference. A zero or missing target moves
        // only if needed.
        if (targetPoint == null || targetPoint.x == 0) {
            dx = 0;
        } else {
            dx = targetPoint.x > 0 ? 1 : -1;
        }
        final RecyclerView.o layoutManager = this.c;
        // There is no horizontal offset when this.c is null or its p() returns false.
        if (layoutManager == null || !layoutManager.p()) {
            dx = 0;
        } else {
            final RecyclerView.p params = (RecyclerView.p) view.getLayoutParams();
            // Child bounds include the child's margins. The allowed range runs from the left
            // padding to this.c.r minus the right padding.
            dx = this.snapOffset(layoutManager.O(view) -
                            ((ViewGroup.MarginLayoutParams) params).leftMargin,
                    layoutManager.R(view) +
                            ((ViewGroup.MarginLayoutParams) params).rightMargin,
                    layoutManager.getPaddingLeft(), layoutManager.r -
                            layoutManager.getPaddingRight(), dx);
        }

        if (targetPoint == null || targetPoint.y == 0) {
            dy = 0;
        } else {
            dy = targetPoint.y > 0 ? 1 : -1;
        }

        final RecyclerView.o layoutManager2 = this.c;
        if (layoutManager2 == null || !layoutManager2.q())
            dy = 0;
        else {
            final RecyclerView.p params2 = (RecyclerView.p) view.getLayoutParams();
            dy = this.snapOffset(layoutManager2.S(view) -
                            ((ViewGroup.MarginLayoutParams) params2).topMargin,
                    layoutManager2.N(view) + ((ViewGroup.MarginLayoutParams) params2).bottomMargin,
                    layoutManager2.getPaddingTop(), layoutManager2.s -
                            layoutManager2.getPaddingBottom(), dy);
        }

        final int n = (int) Math.sqrt(dx * dx + dy * dy);
        // Example: 100 px at 480 dpi gives ceil(5.21) = 6 ms, and ceil(6 / 0.3356) = 18 ms.
        final int a2 = (int) Math.ceil(((double) this.calculateTimeForDistance(n) / 0.3356));
        // A duration of zero means the view already fits, so action is left untouched.
        if (a2 > 0) {
            action.b(-dx, -dy, a2, decelerateInterpolator);
        }
    }

    public int calculateTimeForDistance(int distance) {
        final float abs = Math.abs(distance);
        // The speed is computed on first use and kept for the scroller's lifetime.
        if (!this.speedCalculated) {
            this.millisPerPixel = this.calculateSpeedPerPixel(displayMetrics);
            this.speedCalculated = true;
        }
        return (int) Math.ceil(abs * this.millisPerPixel);
    }
}
