/*
 * Starts the cart activity from whichever activity holds this listener; the Intent carries no
 * extras.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alvalio.myvl.giohang.MuaActivity;

/**
 * "Giỏ hàng": opens the cart.
 */
public class NextClickListener implements View.OnClickListener {
    public final Activity activity;

    public NextClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, MuaActivity.class));
    }
}
