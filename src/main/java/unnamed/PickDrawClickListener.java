/*
 * Opens the draw picker of the Max3DPlusOm screen when the view is tapped.
 */
package unnamed;

import android.view.View;

import com.alvalio.myvl.game.max3d_plus_om.Max3DPlusOmActivity;

public class PickDrawClickListener implements View.OnClickListener {
    public final Max3DPlusOmActivity activity;

    public PickDrawClickListener(Max3DPlusOmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Max3DPlusOmActivity.showDrawPicker(activity);
    }
}
