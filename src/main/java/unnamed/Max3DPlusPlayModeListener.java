package unnamed;

import android.view.View;

import com.alvalio.myvl.R;
import com.alvalio.myvl.game.max3d_plus.Max3DPlusActivity;

/**
 * Opens the play-mode choice of Max3D+; a chosen mode resets the rows and the "ôm" choosers for it.
 */
public class Max3DPlusPlayModeListener implements View.OnClickListener, PlayModeDialog.OnSelectListener {
    public final Max3DPlusActivity activity;

    public Max3DPlusPlayModeListener(Max3DPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new PlayModeDialog(activity, activity.playMode, activity.playModeNames,
                activity.getString(R.string.dialog_title_play_mode), this);
    }

    @Override
    public void onSelected(int mode) {
        activity.playMode = mode;
        Max3DPlusActivity.updateModeView(activity);
    }
}
