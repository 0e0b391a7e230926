package unnamed;

import com.alvalio.myvl.R;
import com.alvalio.myvl.game.max3d_plus_om.Max3DPlusOmActivity;

/**
 * The close button of the ôm picker shows "done" once the 3-digit group is complete, else "close".
 */
public class Max3DPlusOmGroupListener implements PageListener {
    public final Max3DPlusOmActivity activity;

    public Max3DPlusOmGroupListener(Max3DPlusOmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTicketChanged(NumberTicket ticket) {
        activity.closeButton.setImageResource(ticket.isInvalid() ? R.drawable.ic_close : R.drawable.ic_done);
    }
}
