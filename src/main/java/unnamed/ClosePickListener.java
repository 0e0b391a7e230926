package unnamed;

import android.view.View;

import com.alvalio.myvl.game.max3d_plus_om.Max3DPlusOmActivity;

/**
 * Closes the ôm picker. A complete pick replaces the group being edited (the 3-digit group or the
 * range) and its digits on screen; an incomplete one is dropped. The combinations and the total
 * follow.
 */
public class ClosePickListener implements View.OnClickListener {
    public final Max3DPlusOmActivity activity;

    public ClosePickListener(Max3DPlusOmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Max3DPlusOmActivity a = activity;
        NumberTicket ticket = a.chooseFragment.ticket;
        if (!ticket.isInvalid()) {
            if (a.firstGroupSelected) {
                a.drawGroup = ticket;
                a.numberView1.setText(ticket.values.get(0));
                a.numberView2.setText(ticket.values.get(1));
                a.numberView3.setText(ticket.values.get(2));
            } else if (a.secondGroupSelected) {
                a.rangeGroup = ticket;
                a.numberView4.setText(ticket.values.get(0));
                a.numberView5.setText(ticket.values.get(1));
                a.numberView6.setText(ticket.values.get(2));
                a.numberView7.setText(ticket.values.get(3));
                a.numberView8.setText(ticket.values.get(4));
                a.numberView9.setText(ticket.values.get(5));
            }
        }
        a.getSupportFragmentManager().beginTransaction().remove(a.chooseFragment).commit();
        a.customPickLayout.setVisibility(View.GONE);
        Max3DPlusOmActivity.refreshGeneratedNumbers(a);
    }
}
