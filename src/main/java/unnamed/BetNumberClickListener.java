/*
 * Toggles a number's selection in a KenoNumberAdapter when its view is tapped, refusing a new
 * selection once ten are already selected; the tapped view's tag must hold its index in
 * adapter.items.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

public class BetNumberClickListener implements View.OnClickListener {

    public final KenoNumberAdapter adapter;

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        NumberItem item = adapter.items.get(position);
        if (!item.selected) {
            // The count is taken only when a number is being selected; deselecting skips the
            // limit, so a full set can always be reduced.
            int selectedCount = 0;
            for (int i = 0; i < adapter.items.size(); i++) {
                if (adapter.items.get(i).selected) {
                    selectedCount += 1;
                }
            }

            // no more than 10 numbers can be selected
            if (selectedCount == 10) {
                Toast.makeText(adapter.context, "Bộ số đã đủ!", Toast.LENGTH_LONG).show();
                return;
            }
        }

        // The flip happens only after the limit check, so the eleventh selection never reaches
        // this line.
        item.selected = !item.selected;
        // notify observers that the data changed
        adapter.notifyDataSetChanged();
    }

    public BetNumberClickListener(KenoNumberAdapter adapter) {
        this.adapter = adapter;
    }
}
