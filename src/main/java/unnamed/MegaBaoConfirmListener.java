/*
 * Applies the value chosen in the "bao" option list: it shows the value, resets the rows for it
 * and recomputes the totals before the dialog is closed.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.alvalio.myvl.game.mega.MegaActivity;

public class MegaBaoConfirmListener implements View.OnClickListener {
    public final MegaActivity activity;
    public final OptionAdapter adapter;
    public final Dialog dialog;

    public MegaBaoConfirmListener(MegaActivity activity, OptionAdapter adapter, Dialog dialog) {
        this.activity = activity;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // selectedValue is read at click time, so whatever is last selected in the list is
        // applied.
        activity.tvNumberBao.setText(adapter.selectedValue);
        activity.resetRowsForBao();
        MegaActivity.updateTotals(activity);
        dialog.dismiss();
    }
}
