package unnamed;

import android.app.Dialog;
import android.view.View;

import com.alvalio.myvl.game.mega.MegaActivity;

public class BaoConfirmListener implements View.OnClickListener {
    public final MegaActivity activity;
    public final NumberAdapter adapter;
    public final Dialog dialog;

    public BaoConfirmListener(MegaActivity activity, NumberAdapter adapter, Dialog dialog) {
        this.activity = activity;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.tvNumberBao.setText(adapter.selectedValue);
        activity.resetRowsForBao();
        MegaActivity.updateTotals(activity);
        dialog.dismiss();
    }
}
