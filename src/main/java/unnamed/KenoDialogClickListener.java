package unnamed;

import android.content.DialogInterface;

import com.alvalio.myvl.game.keno.KenoActivity;

public class KenoDialogClickListener implements DialogInterface.OnClickListener {
    public final NumberAdapter result;
    public final KenoActivity activity;

    public KenoDialogClickListener(KenoActivity activity, NumberAdapter adapter) {
        this.activity = activity;
        result = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored; the value comes from the adapter's current selection, and the total is
        // recomputed after it.
        activity.periodCount.setText(result.selectedValue);

        KenoActivity.updateTotal(this.activity);
    }
}
