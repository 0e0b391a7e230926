package unnamed;

import android.view.View;

import com.alvalio.myvl.game.max3d_plus_om.Max3DPlusOmActivity;

/**
 * Opens the price choice of the ôm screen; the chosen price is shown and the total follows.
 */
public class PickPriceClickListener implements View.OnClickListener {
    public final Max3DPlusOmActivity activity;

    public PickPriceClickListener(Max3DPlusOmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new PlayModeDialog(activity, activity.selectedPriceIndex, activity.priceOptions, "Chọn số tiền cược", new PlayModeDialog.OnSelectListener() {
            @Override
            public void onSelected(int index) {
                activity.selectedPriceIndex = index;
                activity.tvPrice.setText(activity.priceOptions.get(index));
                Max3DPlusOmActivity.refreshGeneratedNumbers(activity);
            }
        });
    }
}
