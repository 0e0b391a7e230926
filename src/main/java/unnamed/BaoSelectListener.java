package unnamed;

import android.app.Dialog;
import android.view.View;

import com.alvalio.myvl.game.power.PowerActivity;

public class BaoSelectListener implements View.OnClickListener {
    public final PowerActivity activity;
    public final NumberAdapter adapter;
    public final Dialog dialog;

    public BaoSelectListener(PowerActivity activity, NumberAdapter adapter, Dialog dialog) {
        this.activity = activity;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.baoNumberView.setText(adapter.selectedValue);
        activity.resetRows();
        PowerActivity.updateTotals(activity);
        dialog.dismiss();
    }
}
