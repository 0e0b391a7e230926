/*
 * Auto-pick handler for the Max 4D screen: gives every invalid number group in the activity random
 * numbers and refreshes only those rows.
 */
package unnamed;

import android.view.View;

import com.alvalio.myvl.game.max4d.Max4DActivity;

public class Max4DAutoPickClickListener implements View.OnClickListener {
    
    public final Max4DActivity activity;
    
    public Max4DAutoPickClickListener(Max4DActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // pos advances for every group, valid or not, so it always equals gr's adapter position
        // for notifyItemChanged.
        int pos = 0;
        for(NumberTicket gr : activity.numberGroups) {
            if(gr.isInvalid()) {
                gr.randomize();
                activity.numberAdapter.notifyItemChanged(pos);
            }
            pos++;
        }
    }
}
