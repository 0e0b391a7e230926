package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.alvalio.myvl.game.MainGameActivity;
import com.alvalio.myvl.giohang.MuaActivity;

/**
 * The empty-cart dialog's button: goes to the game screens to pick tickets, as "Chọn thêm" does.
 */
public class OkListener implements DialogInterface.OnClickListener {
    public final MuaActivity activity;

    public OkListener(MuaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, MainGameActivity.class));
    }
}
