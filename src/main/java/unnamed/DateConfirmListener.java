package unnamed;

import android.content.DialogInterface;

import io.realm.RealmList;

import java.util.ArrayList;

/**
 * Mega/Power cart row: plays the checked draws (row i is draw firstId + i); the price keeps its
 * per-draw amount. With nothing checked the row stays as it was.
 */
public class DateConfirmListener implements DialogInterface.OnClickListener {
    public final CartAdapter adapter;
    public final int position;
    public final ArrayList<DrawOption> entries;
    public final int firstId;

    public DateConfirmListener(CartAdapter adapter, int position, ArrayList<DrawOption> entries, int firstId) {
        this.adapter = adapter;
        this.position = position;
        this.entries = entries;
        this.firstId = firstId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RealmList<Integer> draws = new RealmList<>();
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).enabled) {
                draws.add(firstId + i);
            }
        }
        if (draws.isEmpty()) {
            return;
        }
        CartItem item = adapter.items.get(position);
        int qty = item.getPeriods().size();
        adapter.realm.beginTransaction();
        item.setPrice(item.getPrice() / qty * draws.size());
        item.setDrawIds(draws);
        adapter.realm.commitTransaction();
        adapter.notifyItemChanged(position);
    }
}
