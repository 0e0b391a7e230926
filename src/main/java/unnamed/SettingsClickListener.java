package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.alvalio.myvl.game.MainGameActivity;

public class SettingsClickListener implements DialogInterface.OnClickListener {
    public final CartSubmitter activity;

    public SettingsClickListener(CartSubmitter activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // Opens the game screen with the "settings" action. The dialog and button index are
        // ignored.
        Intent intent = new Intent(activity.context, MainGameActivity.class);
        intent.setAction("settings");
        activity.context.startActivity(intent);
    }
}
