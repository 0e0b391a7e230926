/*
 * Dialog button handler that copies the option adapter's selected value into the Keno activity's
 * period-count field and then has KenoActivity recompute its total; the which argument is ignored,
 * so any button applies it.
 */
package unnamed;

import android.content.DialogInterface;

import com.alvalio.myvl.game.keno.KenoActivity;

public class KenoPeriodConfirmListener implements DialogInterface.OnClickListener {
    public final OptionAdapter adapter;
    public final KenoActivity activity;

    public KenoPeriodConfirmListener(KenoActivity activity, OptionAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.periodCount.setText(adapter.selectedValue);

        KenoActivity.updateTotal(this.activity);
    }
}
