/*
 * Click handler that shows the Ky dialog by calling the static Max3DCoBanActivity.showKyDialog
 * with the activity it was built with.
 */
package unnamed;

import android.view.View;

import com.alvalio.myvl.game.max3d_coban.Max3DCoBanActivity;

public class Max3DCoBanKyClickListener implements View.OnClickListener {
    public final Max3DCoBanActivity activity;

    public Max3DCoBanKyClickListener(Max3DCoBanActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Max3DCoBanActivity.showKyDialog(this.activity);
    }
}
