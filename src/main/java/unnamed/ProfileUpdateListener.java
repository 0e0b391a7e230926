package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.alvalio.myvl.game.MainGameActivity;
import com.alvalio.myvl.giohang.MuaActivity;

/**
 * Opens the profile settings so the user can fill in the name and ID number a purchase needs.
 */
public class ProfileUpdateListener implements DialogInterface.OnClickListener {
    public final MuaActivity activity;

    public ProfileUpdateListener(MuaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, MainGameActivity.class);
        intent.setAction("settings");
        activity.startActivity(intent);
    }
}
