/*
 * When a multiplier option is tapped, rewrites the cart item at position inside a Realm
 * transaction. Its selected draw periods are regenerated for max3d, max3dplus and max4d, and its
 * price is rescaled. The row is then refreshed and the dialog closed.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import io.realm.RealmList;

public class MultiplierClickListener implements View.OnClickListener {
    public final CartAdapter adapter;
    public final OptionAdapter option;
    public final int position;
    public final Dialog dialog;

    public MultiplierClickListener(CartAdapter adapter, OptionAdapter option, int position, Dialog dialog) {
        this.adapter = adapter;
        this.option = option;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        adapter.realm.beginTransaction();
        RealmList<Integer> totalKys = adapter.items.get(position).getSelectedKys();
        // qty is the period count before the replacement below, and it is the divisor for the
        // price.
        int qty = totalKys.size();
        // Price is rescaled per period. For example, a price of 30000 over 3 periods with a new
        // multiplier of 5 gives 10000 × 5 = 50000.
        int newMultiplier = Integer.valueOf(option.selectedValue);

        // Cập nhật selectedKys dựa trên newMultiplier
        if (adapter.items.get(position).getGame().equals("max3d")) {
            adapter.items.get(position).setSelectedKys(DrawCalendar.max3dKys(newMultiplier));
        }
        // This chain is separate from the max3d check above. Games other than the three named keep
        // their periods, but their price is still rescaled.
        if (adapter.items.get(position).getGame().equals("max3dplus")) {
            adapter.items.get(position).setSelectedKys(DrawCalendar.max3dKys(newMultiplier));
        } else if (adapter.items.get(position).getGame().equals("max4d")) {
            adapter.items.get(position).setSelectedKys(DrawCalendar.max4dKys(newMultiplier));
        }

        // Cập nhật price
        adapter.items.get(position).setPrice((adapter.items.get(position).getPrice() / qty) * newMultiplier);

        adapter.realm.commitTransaction();
        adapter.notifyItemChanged(position);
        dialog.dismiss();
    }
}
