/*
 * Click handler that opens MuaActivity. The Max3DPlusOmActivity passed to the constructor is both
 * the Intent's context and the activity that starts it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.alvalio.myvl.game.max3d_plus_om.Max3DPlusOmActivity;
import com.alvalio.myvl.giohang.MuaActivity;

public class BuyClickListener implements View.OnClickListener {
    public final Max3DPlusOmActivity activity;

    public BuyClickListener(Max3DPlusOmActivity max3DPlusOmActivity) {
        this.activity = max3DPlusOmActivity;
    }

    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, MuaActivity.class));
    }
}
