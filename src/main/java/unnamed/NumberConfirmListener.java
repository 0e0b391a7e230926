/*
 * Replaces one cart row's periods with a run of consecutive periods that starts at its current
 * first period, with the run's length taken from the option dialog, and scales the price to the
 * new count.
 */
package unnamed;

import android.content.DialogInterface;

import io.realm.RealmList;

/**
 * Keno cart row: plays the chosen number of consecutive periods from the row's first period; the
 * price keeps its per-period amount.
 */
public class NumberConfirmListener implements DialogInterface.OnClickListener {
    public final CartAdapter adapter;
    public final int position;
    public final OptionAdapter options;

    public NumberConfirmListener(CartAdapter adapter, int position, OptionAdapter options) {
        this.adapter = adapter;
        this.position = position;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CartItem item = adapter.items.get(position);
        // selectedValue has to parse as a whole number; otherwise this throws
        // NumberFormatException before anything is changed.
        int count = Integer.valueOf(options.selectedValue);
        int qty = item.getPeriods().size();
        // With periods 12 and 13 and count 4, the new list is 12, 13, 14 and 15.
        int first = item.getPeriods().get(0);
        RealmList<Integer> periods = new RealmList<>();
        for (int i = 0; i < count; i++) {
            periods.add(first + i);
        }
        // Both changes go into one Realm transaction, so they are committed together.
        adapter.realm.beginTransaction();
        item.setNumbers(periods);
        // Dividing by the old count first gives the price of one period: for example 30000 over 3
        // periods with count 5 gives 50000.
        item.setPrice(item.getPrice() / qty * count);
        adapter.realm.commitTransaction();
        adapter.notifyItemChanged(position);
    }
}
