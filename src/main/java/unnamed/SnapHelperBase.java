/*
 * Base for fling listeners that snap a RecyclerView to a chosen child once scrolling stops. The
 * scroll listener notes any movement and, on the next idle state, calls snapToTarget. That asks
 * subclasses for the view to snap to and the remaining distance, then smooth-scrolls by it.
 * recyclerView must be set, and scrollListener added to it, for any snap to happen.
 */
package unnamed;

import android.view.View;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SnapHelperBase extends RecyclerView.OnFlingListener {

    public RecyclerView recyclerView;

    public Scroller scroller;

    public void snapToTarget() {
        // Each missing piece (the view, its layout manager, a snap target) ends the snap quietly.
        if(this.recyclerView == null) { return; }

        RecyclerView.LayoutManager lkm = this.recyclerView.getLayoutManager();
        if(lkm == null) { return; }

        View snapView = findSnapView(lkm);
        if(snapView == null) { return; }

        int[] snapDistance = calculateDistanceToFinalSnap(lkm, snapView);
        // A zero distance is skipped. A non-zero scroll moves the list and goes idle again, which
        // re-enters here, and the zero distance then ends the cycle.
        if(snapDistance[0] != 0 || snapDistance[1] != 0) {
            this.recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
        }
    }
    /**
     * Returns {dx, dy} in pixels from targetView to its snapped place; snapToTarget reads both
     * entries, so the array needs at least two.
     */
    public abstract int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager,
                                                       View targetView);

    public abstract View findSnapView(RecyclerView.LayoutManager layoutManager);
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // isScrolling keeps an idle state change that had no movement before it from triggering a
        // snap.
        public boolean isScrolling = false;
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if(newState == RecyclerView.SCROLL_STATE_IDLE && isScrolling) {
                isScrolling = false;
                snapToTarget();
            }
        }
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if(dx != 0 || dy != 0) {
                isScrolling = true;
            }
        }
    };

}
