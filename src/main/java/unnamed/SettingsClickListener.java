/*
 * Dialog button handler that starts MainGameActivity with the action "settings" from the
 * submitter's context; which button was pressed is ignored.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.alvalio.myvl.game.MainGameActivity;

public class SettingsClickListener implements DialogInterface.OnClickListener {
    public final CartSubmitter submitter;

    public SettingsClickListener(CartSubmitter submitter) {
        this.submitter = submitter;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        Intent intent = new Intent(submitter.context, MainGameActivity.class);
        intent.setAction("settings");
        submitter.context.startActivity(intent);
    }
}
