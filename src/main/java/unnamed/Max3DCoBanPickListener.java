/*
 * When the ticket changes, hides the activity's pick panel and refreshes its number list; the
 * ticket argument is not read.
 */
package unnamed;

import android.view.View;

import com.alvalio.myvl.game.max3d_coban.Max3DCoBanActivity;

public class Max3DCoBanPickListener implements PageListener {
    public final Max3DCoBanActivity activity;


    public Max3DCoBanPickListener(Max3DCoBanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTicketChanged(NumberTicket ticket) {
        activity.pickLayout.setVisibility(View.GONE);
        activity.numberAdapter.notifyDataSetChanged();
    }
}
