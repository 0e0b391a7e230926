package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * A digit cell of a NumberGridAdapter row bound from a selection: as DigitClickListener, but the
 * selection's "ôm" slots (firstIndex, secondIndex) cannot be set.
 */
public class GroupDigitClickListener implements View.OnClickListener {
    public final NumberGridAdapter.DigitViewHolder holder;
    public final int position;

    public GroupDigitClickListener(NumberGridAdapter.DigitViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NumberTicket selection = holder.adapter.selection;
        String value = ((TextView) view).getText().toString();
        if ("*".equals(value) || position == selection.firstIndex || position == selection.secondIndex) {
            return;
        }
        holder.adapter.setValue(value, position);
    }
}
