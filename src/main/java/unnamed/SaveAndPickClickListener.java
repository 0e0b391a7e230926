package unnamed;

import android.view.View;

import com.alvalio.myvl.game.max3d_coban.Max3DCoBanActivity;
import com.alvalio.myvl.game.max3d_plus.Max3DPlusActivity;

/**
 * "Lưu vào giỏ" of Max3D cơ bản and Max3D+: the valid bets go to the cart as one ticket of the
 * chosen play mode; once stored, the screen starts again with empty bets in mode Cơ bản.
 */
public class SaveAndPickClickListener implements View.OnClickListener {
    public Max3DCoBanActivity coBanActivity;
    public Max3DPlusActivity plusActivity;

    public SaveAndPickClickListener(Max3DCoBanActivity activity) {
        this.coBanActivity = activity;
    }

    public SaveAndPickClickListener(Max3DPlusActivity activity) {
        this.plusActivity = activity;
    }

    @Override
    public void onClick(View view) {
        if (coBanActivity != null) {
            Max3DCoBanActivity a = coBanActivity;
            String category = a.playMode == 1 ? "daoso" : a.playMode == 2 ? "om1" : "thuong";
            if (a.addTicketsToCart(false, "max3d", category, a.selectedBets, a.priceLabels, a.parseNumbers(a.kyNames, a.selectedKyIndexes))) {
                new Max3DCoBanPlayModeListener(a).onSelected(0);
                a.updateCartCount();
            }
        } else {
            Max3DPlusActivity a = plusActivity;
            if (a.bettingHelper.buyTickets(false, a, a.playMode, a.pickRows, a.betAmounts, a.parseNumbers(a.kyNames, a.selectedKyIndexes))) {
                a.playMode = 0;
                Max3DPlusActivity.updateModeView(a);
                a.updateCartCount();
            }
        }
    }
}
