/*
 * Smooth scroller that brings the item at the target position into view. While the item is not
 * laid out, onSeekTargetStep keeps scrolling linearly along the direction from
 * computeScrollVectorForPosition and stores that direction in targetPoint. Once the view is found,
 * onTargetFound uses the signs of targetPoint to snap the view's margin box inside the padded area
 * and ends with a decelerating scroll. Scroll times come from a per-pixel speed computed once from
 * the screen density, and onStop clears the stored direction and pending offsets.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public class PositionSmoothScroller extends RecyclerView.SmoothScroller {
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

    public float calculateSpeedPerPixel(DisplayMetrics metrics) {
        // 25 ms per inch of travel, so at densityDpi 160 one pixel takes 0.15625 ms.
        return 25f / (float) metrics.densityDpi;
    }

    public int snapOffset(int start, int end, int startEdge, int endEdge, int snapPreference) {
        switch (snapPreference) {
            case -1: // snap to start
                return startEdge - start;
            case 1: // snap to end
                return endEdge - end;
            // Moves the view only if it sticks out: a start of -20 with startEdge 0 gives 20, and
            // a view already inside gives 0.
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
    public void onTargetFound(View view, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        int dx, dy;
        // A positive direction snaps to the end edge (1), a negative one to the start edge (-1),
        // and no direction to whichever edge needs it (0).
        if (targetPoint == null || targetPoint.x == 0) {
            dx = 0;
        } else {
            dx = targetPoint.x > 0 ? 1 : -1;
        }
        final RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // There is no horizontal offset without a layout manager that scrolls horizontally.
        if (layoutManager == null || !layoutManager.canScrollHorizontally()) {
            dx = 0;
        } else {
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Child bounds include the child's margins. The allowed range runs from the left
            // padding to the layout manager's width minus the right padding.
            dx = this.snapOffset(layoutManager.getDecoratedLeft(view) -
                            params.leftMargin,
                    layoutManager.getDecoratedRight(view) +
                            params.rightMargin,
                    layoutManager.getPaddingLeft(), layoutManager.getWidth() -
                            layoutManager.getPaddingRight(), dx);
        }

        if (targetPoint == null || targetPoint.y == 0) {
            dy = 0;
        } else {
            dy = targetPoint.y > 0 ? 1 : -1;
        }

        final RecyclerView.LayoutManager layoutManager2 = getLayoutManager();
        if (layoutManager2 == null || !layoutManager2.canScrollVertically())
            dy = 0;
        else {
            final RecyclerView.LayoutParams params2 = (RecyclerView.LayoutParams) view.getLayoutParams();
            dy = this.snapOffset(layoutManager2.getDecoratedTop(view) -
                            params2.topMargin,
                    layoutManager2.getDecoratedBottom(view) + params2.bottomMargin,
                    layoutManager2.getPaddingTop(), layoutManager2.getHeight() -
                            layoutManager2.getPaddingBottom(), dy);
        }

        // Straight-line length of the move, e.g. dx 30 and dy 40 give 50.
        final int distance = (int) Math.sqrt(dx * dx + dy * dy);
        // Dividing by 0.3356 lengthens the time for the decelerating end: 300 px at densityDpi 160
        // takes ceil(300 × 0.15625) = 47 ms, then ceil(47 / 0.3356) = 141 ms.
        final int time = (int) Math.ceil(((double) this.calculateTimeForDistance(distance) / 0.3356));
        if (time > 0) {
            // snapOffset gives how far the view must move, so the scroll goes the opposite way.
            // When both offsets are 0 the time is 0 and the action is left unchanged.
            action.update(-dx, -dy, time, decelerateInterpolator);
        }
    }

    public int calculateTimeForDistance(int distance) {
        final float abs = Math.abs(distance);
        // The speed is computed on first use and then reused for the scroller's lifetime.
        if (!this.speedCalculated) {
            this.millisPerPixel = this.calculateSpeedPerPixel(displayMetrics);
            this.speedCalculated = true;
        }
        return (int) Math.ceil(abs * this.millisPerPixel);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        pendingOffsetX = pendingOffsetY = 0;
        targetPoint = null;
    }

    /**
     * While the target is not laid out yet, scrolls towards it in steps of 10000 px (run 1.2 times
     * as far, linearly), or jumps to it when its direction is unknown.
     */
    @Override
    public void onSeekTargetStep(int dx, int dy, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        if (getChildCount() == 0) {
            stop();
            return;
        }
        pendingOffsetX = consume(pendingOffsetX, dx);
        pendingOffsetY = consume(pendingOffsetY, dy);
        // Waits until the previous step is used up before starting another.
        if (pendingOffsetX != 0 || pendingOffsetY != 0) {
            return;
        }
        PointF scrollVector = computeScrollVectorForPosition(getTargetPosition());
        if (scrollVector == null || (scrollVector.x == 0 && scrollVector.y == 0)) {
            action.jumpTo(getTargetPosition());
            stop();
            return;
        }
        // The unit vector times 10000 gives the step. Direction (0, 1) gives pendingOffsetY 10000
        // and a scroll of 12000 px over (int)(1563 × 1.2) = 1875 ms at densityDpi 160.
        normalize(scrollVector);
        targetPoint = scrollVector;
        pendingOffsetX = (int) (10000 * scrollVector.x);
        pendingOffsetY = (int) (10000 * scrollVector.y);
        action.update((int) (pendingOffsetX * 1.2f), (int) (pendingOffsetY * 1.2f),
                (int) (calculateTimeForDistance(10000) * 1.2f), linearInterpolator);
    }

    /** What is left of a pending offset after scrolling by dx; 0 once it is used up or passed. */
    public int consume(int pending, int dx) {
        int left = pending - dx;
        // A product of 0 or below means the remainder reached zero or changed sign: pending 500
        // with dx 200 leaves 300, and with dx 600 leaves 0.
        return pending * left <= 0 ? 0 : left;
    }
}
