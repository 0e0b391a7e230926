/*
 * Toggles the number whose list index is the clicked view's tag, then refreshes the adapter. A new
 * selection is refused with a long toast once the number of selected items equals row.tags.length.
 * Deselecting is always allowed.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

public class NumberClickListener implements View.OnClickListener {

    public final NumberPickerAdapter owner;

    @Override
    public void onClick(View view) {
        // The tag must be an Integer index into owner.numbers.
        int i = (int) view.getTag();
        NumberItem item = owner.numbers.get(i);

        if (!item.selected) {

            int count = 0;
            for (int l = 0; l < owner.numbers.size(); l++) {
                if (owner.numbers.get(l).selected) count++;
            }

            // Example: with 6 tags and 6 items already selected, a seventh selection stops here.
            if (count == owner.row.tags.length) {
                Toast.makeText(owner.context, "Bộ số đã đủ!", Toast.LENGTH_LONG).show();
                return;
            }
        }
        item.selected = !item.selected;
        owner.notifyDataSetChanged();
    }

    public NumberClickListener(NumberPickerAdapter owner) {
        this.owner = owner;
    }
}
