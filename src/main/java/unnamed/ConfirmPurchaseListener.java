/*
 * Confirms a purchase: either dialog button submits the order through MuaActivity.submitOrder,
 * because the which argument is never checked.
 */
package unnamed;

import android.content.DialogInterface;

import com.alvalio.myvl.giohang.MuaActivity;

public class ConfirmPurchaseListener implements DialogInterface.OnClickListener {
    public final MuaActivity activity;

    public ConfirmPurchaseListener(MuaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MuaActivity.submitOrder(activity);
    }
}
