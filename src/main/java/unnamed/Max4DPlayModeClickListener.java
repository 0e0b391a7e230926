/*
 * Opens the Max4D play-mode dialog, through the activity's static helper, each time the attached
 * view is clicked.
 */
package unnamed;

import android.view.View;

import com.alvalio.myvl.game.max4d.Max4DActivity;

public class Max4DPlayModeClickListener implements View.OnClickListener {
    public final Max4DActivity activity;

    public Max4DPlayModeClickListener(Max4DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Max4DActivity.showPlayModeDialog(activity);
    }
}
