package unnamed;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alvalio.myvl.R;
import com.alvalio.myvl.game.max3d_coban.Max3DCoBanActivity;

/**
 * Opens the play-mode choice of Max3D cơ bản. A chosen mode rebuilds the six bets for it; Ôm 1 vị
 * trí also shows the position chooser, whose choice moves the "*" of every bet (first position at
 * start).
 */
public class Max3DCoBanPlayModeListener implements View.OnClickListener, PlayModeDialog.OnSelectListener {
    public final Max3DCoBanActivity activity;

    public Max3DCoBanPlayModeListener(Max3DCoBanActivity activity) {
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
        RadioGroup positions = activity.findViewById(R.id.group_om_1_vitri);
        TextView positionsText = activity.findViewById(R.id.textOm1Vitri);
        positions.setOnCheckedChangeListener(null);
        positions.check(R.id.radio1);
        if (mode == 2) {
            positionsText.setText("Chọn 1 vị trí ÔM");
            positionsText.setVisibility(View.VISIBLE);
            positions.setVisibility(View.VISIBLE);
            positions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    activity.createBets(2, Integer.valueOf((String) group.findViewById(checkedId).getTag()));
                }
            });
        } else {
            positionsText.setVisibility(View.GONE);
            positions.setVisibility(View.GONE);
        }
        activity.createBets(mode, 0);
    }
}
