/*
 * Click handler that opens the activity's Ky dialog by passing the stored activity to its static
 * showKyDialog.
 */
package unnamed;

import android.view.View;

import com.alvalio.myvl.game.max3d_plus.Max3DPlusActivity;

public class Max3DPlusKyClickListener implements View.OnClickListener {

    public final Max3DPlusActivity activity;

    public Max3DPlusKyClickListener(Max3DPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Max3DPlusActivity.showKyDialog(activity);
    }
}
