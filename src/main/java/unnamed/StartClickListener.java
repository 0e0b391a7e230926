/*
 * Counts the enabled Keno periods, shows the name of the single one or "..." otherwise, and
 * recomputes the total.
 */
package unnamed;

import android.content.DialogInterface;

import com.alvalio.myvl.game.keno.KenoActivity;

/**
 * Confirms the Keno start periods: shows the one chosen, or "..." for several, and recomputes the
 * total.
 */
public class StartClickListener implements DialogInterface.OnClickListener {
    public final KenoActivity activity;

    public StartClickListener(KenoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int selectCount = 0;
        String firstSelectName = "";
        for (DrawOption period : activity.periods) {
            if (period.enabled) {
                selectCount++;
                firstSelectName = period.name;
            }
        }
        // The loop keeps the last enabled name, which is the chosen one when exactly one period is
        // enabled. Zero enabled periods also fall through to "...".
        if (selectCount == 1) {
            activity.startNumber.setText(firstSelectName);
        } else {
            activity.startNumber.setText("...");
        }
        KenoActivity.updateTotal(activity);
    }
}
