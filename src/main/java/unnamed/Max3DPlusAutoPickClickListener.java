/*
 * Auto-pick handler for the Max 3D+ screen: gives every invalid ticket row in the activity random
 * numbers and refreshes only those rows.
 */
package unnamed;

import android.view.View;

import com.alvalio.myvl.game.max3d_plus.Max3DPlusActivity;

public class Max3DPlusAutoPickClickListener implements View.OnClickListener {
    
    public final Max3DPlusActivity activity;
    
    public Max3DPlusAutoPickClickListener(Max3DPlusActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // pos advances for every row, valid or not, so it always equals gr's adapter position for
        // notifyItemChanged.
        int pos = 0;
        for(NumberTicket gr : activity.pickRows) {
            if(gr.isInvalid()) {
                gr.randomize();
                activity.adapter.notifyItemChanged(pos);
            }
            pos++;
        }
    }
}
