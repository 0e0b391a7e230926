package unnamed;

import android.view.View;

import com.alvalio.myvl.game.max4d.Max4DActivity;

/**
 * "Lưu vào giỏ" of Max4D: the valid groups go to the cart as one ticket of the chosen play mode;
 * once stored, the screen starts again with empty groups in mode Cơ bản.
 */
public class SaveOrderListener implements View.OnClickListener {
    public final Max4DActivity activity;

    public SaveOrderListener(Max4DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int mode = activity.playMode;
        String type = mode == 1 ? "tohop" : mode == 2 ? "bao" : mode == 3 ? "cuon1" : mode == 4 ? "cuon4" : "thuong";
        if (activity.addTicketsToCart(false, "max4d", type, activity.numberGroups, activity.priceLabels,
                activity.parseNumbers(activity.drawLabels, activity.selectedDraws))) {
            activity.updateCartCount();
            activity.playMode = 0;
            activity.setPlayMode(0);
        }
    }
}
