package unnamed;

import android.view.View;

import com.alvalio.myvl.game.max3d_plus.Max3DPlusActivity;

/**
 * A Max3D+ page was picked: the pager closes and the rows are redrawn, which also recomputes the
 * combinations and the total.
 */
public class Max3DPlusPickListener implements PageListener {
    public final Max3DPlusActivity activity;

    public Max3DPlusPickListener(Max3DPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTicketChanged(NumberTicket ticket) {
        activity.pickLayout.setVisibility(View.GONE);
        activity.adapter.setItems(activity.pickRows);
    }
}
