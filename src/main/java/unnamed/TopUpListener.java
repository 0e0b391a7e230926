/*
 * Answers the low-balance dialog by starting AddActivity from the purchase screen; the dialog and
 * the button index are not read.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.alvalio.myvl.functions.tien.AddActivity;
import com.alvalio.myvl.giohang.MuaActivity;

/**
 * The balance is below the cart total: opens the top-up screen.
 */
public class TopUpListener implements DialogInterface.OnClickListener {
    public final MuaActivity activity;

    public TopUpListener(MuaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, AddActivity.class));
    }
}
