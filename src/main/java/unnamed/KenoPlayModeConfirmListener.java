package unnamed;

import android.app.Dialog;
import android.view.View;

import com.alvalio.myvl.game.keno.KenoActivity;

/**
 * Confirms the Keno play mode chosen in the dialog: the rows are reset for the mode before the
 * list redraws, and the total follows.
 */
public class KenoPlayModeConfirmListener implements View.OnClickListener {
    public final KenoActivity activity;
    public final OptionAdapter adapter;
    public final Dialog dialog;

    public KenoPlayModeConfirmListener(KenoActivity activity, OptionAdapter adapter, Dialog dialog) {
        this.activity = activity;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.numberBao.setText(adapter.selectedValue);
        activity.resetRows();
        KenoActivity.updateTotal(activity);
        dialog.dismiss();
    }
}
