/*
 * Checks the ôm screen's choices, builds one cart item from them, and stores it through
 * CartDatabase inside a transaction. It then clears both groups and refreshes the screen. Nothing
 * is stored unless there is at least one combination and at least one draw.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.alvalio.myvl.game.max3d_plus_om.Max3DPlusOmActivity;

import java.util.List;

/**
 * "Lưu vào giỏ" of the ôm screen: one Max3D+ ticket whose lines are every combination of the group
 * with the range, at the chosen price, for the chosen draws. The groups then start empty.
 */
public class SaveAndPickListener implements View.OnClickListener {
    public final Max3DPlusOmActivity activity;

    public SaveAndPickListener(Max3DPlusOmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Max3DPlusOmActivity a = activity;
        List<String> combos = a.buildNumberCombinations();
        if (combos.isEmpty()) {
            Toast.makeText(a, "Bạn chưa chọn dải số nào!", Toast.LENGTH_LONG).show();
            return;
        }
        if (a.selectedDraws.isEmpty()) {
            Toast.makeText(a, "Bạn chưa chọn kỳ quay nào!", Toast.LENGTH_LONG).show();
            return;
        }
        CartItem cart = new CartItem();
        cart.kys = a.parseNumbers(a.drawNames, a.selectedDraws);
        cart.type = "thuong";
        cart.game = "max3dplus";
        cart.order = true;
        // The price is kept in thousands with integer division: a parsed 10000 becomes 10, and
        // 1500 would become 1.
        int price = AppUtils.parsePrice(a.priceOptions.get(a.selectedPriceIndex)) / 1000;
        for (String combo : combos) {
            cart.tickets.add(new ConfigItem(a.drawGroup.label, price, combo));
        }
        cart.money = a.computeTotal(combos.size()) / 1000;
        CartDatabase database = CartDatabase.getInstance();
        // The item is added between begin and commit, and the database is closed only after the
        // commit.
        database.beginTransaction();
        database.addItem(cart);
        database.commitTransaction();
        database.close();
        Toast.makeText(a, "Đã thêm vào giỏ hàng.", Toast.LENGTH_LONG).show();
        // The groups are reset and the generated numbers refreshed only after a successful store.
        // The early returns above leave the screen as it was.
        a.resetPickGroup();
        a.resetRangeGroup();
        Max3DPlusOmActivity.refreshGeneratedNumbers(a);
        a.updateCartCount();
    }
}
