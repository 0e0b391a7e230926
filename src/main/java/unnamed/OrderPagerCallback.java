package unnamed;

import android.view.View;

import com.alvalio.myvl.game.max4d.Max4DActivity;

/**
 * A Max4D page was picked: the pager closes and the groups are redrawn, which also recomputes the
 * total.
 */
public class OrderPagerCallback implements SelectionCallback {
    public final Max4DActivity activity;

    public OrderPagerCallback(Max4DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicked(NumberTicket ticket) {
        activity.pickLayout.setVisibility(View.GONE);
        activity.numberAdapter.setGroups(activity.numberGroups);
    }
}
