/*
 * On tap, regenerates every bet group of the activity that isInvalid reports as invalid, leaves
 * valid ones untouched, and redraws just those rows. position counts groups in selectedBets order,
 * so that order must match the adapter's row order.
 */
package unnamed;

import android.view.View;

import com.alvalio.myvl.game.max3d_coban.Max3DCoBanActivity;

public class Max3DCoBanAutoPickClickListener implements View.OnClickListener {

    public final Max3DCoBanActivity activity;

    @Override
    public void onClick(View v) {
        int position = 0;
        for (NumberTicket group : activity.selectedBets) {
            if (group.isInvalid()) {
                group.randomize();
                // refresh the row of the regenerated group
                activity.numberAdapter.notifyItemChanged(position);
            }
            position++;
        }
    }

    public Max3DCoBanAutoPickClickListener(Max3DCoBanActivity activity) {
        this.activity = activity;
    }
}
