package unnamed;

import com.alvalio.myvl.game.max4d.Max4DActivity;

/**
 * The Max4D play mode was chosen: the groups are rebuilt for it and the total follows.
 */
public class Max4DPlayModeSelectListener implements PlayModeDialog.OnSelectListener {
    public final Max4DActivity activity;

    public Max4DPlayModeSelectListener(Max4DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int mode) {
        activity.playMode = mode;
        activity.setPlayMode(mode);
        Max4DActivity.updateTotalAndFee(activity);
    }
}
