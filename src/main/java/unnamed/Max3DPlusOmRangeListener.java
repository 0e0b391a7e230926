/*
 * Switches the activity's close button between a close icon and a done icon after each ticket
 * change, depending on the number range the ticket spans and on ticket.isInvalid().
 */
package unnamed;

import android.widget.ImageButton;

import com.alvalio.myvl.R;
import com.alvalio.myvl.game.max3d_plus_om.Max3DPlusOmActivity;

public class Max3DPlusOmRangeListener implements PageListener {
    public final Max3DPlusOmActivity activity;

    public Max3DPlusOmRangeListener(Max3DPlusOmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTicketChanged(NumberTicket ticket) {
        try {
            // The first three values and the next three values are joined into two numbers. For
            // example, "1","2","3" and "1","3","0" give 123 and 130, a span under 10, so the close
            // icon shows; if parsing fails, isInvalid() decides instead.
            int begin = Integer.valueOf(ticket.values.get(0)+ticket.values.get(1)+ticket.values.get(2));
            int end = Integer.valueOf(ticket.values.get(3)+ticket.values.get(4)+ticket.values.get(5));
            if(end - begin < 10) {
                activity.closeButton.setImageResource(R.drawable.ic_close);
                return;
            }
        } catch (Exception e) {
        }
        ImageButton button = activity.closeButton;
        if(ticket.isInvalid()) button.setImageResource(R.drawable.ic_close);
        else button.setImageResource(R.drawable.ic_done);
    }
}
