package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * An item animator that keeps its batches of pending change animations and the holders whose
 * change animation runs (DefaultItemAnimator's change bookkeeping, which is not public).
 */
public class ItemChangeAnimator extends DefaultItemAnimator {
    public final ArrayList<RecyclerView.ViewHolder> changeAnimations = new ArrayList<>();
    public final ArrayList<ArrayList<ChangeInfo>> pendingChangeLists = new ArrayList<>();

    /** Tells the listeners that all animations are done once none is left running or pending. */
    public void dispatchFinishedWhenDone() {
        if (!isRunning() && changeAnimations.isEmpty() && pendingChangeLists.isEmpty()) {
            dispatchAnimationsFinished();
        }
    }

    /** One change: the old and new holder and the offset the old view moves by. */
    public static class ChangeInfo {
        public RecyclerView.ViewHolder oldHolder;
        public RecyclerView.ViewHolder newHolder;
        public int fromX;
        public int fromY;
        public int toX;
        public int toY;
    }
}
