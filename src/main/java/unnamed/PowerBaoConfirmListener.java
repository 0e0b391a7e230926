/*
 * Confirm button of the bao choice dialog: writes the chosen value into the activity's bao field,
 * resets the pick rows, then recomputes the totals before closing the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.alvalio.myvl.game.power.PowerActivity;

public class PowerBaoConfirmListener implements View.OnClickListener {
    public final PowerActivity activity;
    public final OptionAdapter adapter;
    public final Dialog dialog;

    public PowerBaoConfirmListener(PowerActivity activity, OptionAdapter adapter, Dialog dialog) {
        this.activity = activity;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.baoNumberView.setText(adapter.selectedValue);
        // Rows are reset before updateTotals, so the totals are computed from the reset rows.
        activity.resetRows();
        PowerActivity.updateTotals(activity);
        dialog.dismiss();
    }
}
