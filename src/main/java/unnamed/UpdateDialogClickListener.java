/*
 * On any dialog button, opens a market details link for the id stored in the app_id_update
 * preference. If no activity handles that intent, it opens the url_update preference as a plain
 * link instead.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.alvalio.myvl.game.MainGameActivity;

public class UpdateDialogClickListener implements DialogInterface.OnClickListener {

    public final MainGameActivity activity;

    @Override
    public void onClick(DialogInterface dialogInterface, int clicked) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppUtils.getPreference("app_id_update", ""))));
        } catch (ActivityNotFoundException anfe) {
            // Reached only when no installed app handles market links.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.getPreference("url_update", ""))));
        }
    }

    public UpdateDialogClickListener(MainGameActivity activity) {
        this.activity = activity;
    }
}
