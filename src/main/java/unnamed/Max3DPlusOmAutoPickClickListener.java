package unnamed;

import android.view.View;

import com.alvalio.myvl.game.max3d_plus_om.Max3DPlusOmActivity;

public class Max3DPlusOmAutoPickClickListener implements View.OnClickListener {
    public final Max3DPlusOmActivity activity;


    public Max3DPlusOmAutoPickClickListener(Max3DPlusOmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // drawGroup needs at least three values. The first three are shown after randomizing, then
        // the combinations and total are rebuilt.
        activity.drawGroup.randomize();
        activity.numberView1.setText(activity.drawGroup.values.get(0));
        activity.numberView2.setText(activity.drawGroup.values.get(1));
        activity.numberView3.setText(activity.drawGroup.values.get(2));
        Max3DPlusOmActivity.refreshGeneratedNumbers(activity);
    }
}
