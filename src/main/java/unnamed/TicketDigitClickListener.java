package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * A digit cell of a Max4DDigitAdapter row bound from a ticket: the tapped digit goes into the
 * ticket's values. Cells showing "*" and the ticket's "ôm" slots cannot be set.
 */
public class TicketDigitClickListener implements View.OnClickListener {
    public final Max4DDigitAdapter.NumberViewHolder holder;
    public final int index;

    public TicketDigitClickListener(Max4DDigitAdapter.NumberViewHolder holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        Max4DDigitAdapter adapter = holder.adapter;
        String value = ((TextView) view).getText().toString();
        if ("*".equals(value) || index == adapter.ticket.firstIndex || index == adapter.ticket.secondIndex) {
            return;
        }
        adapter.ticket.values.set(index, value);
        adapter.notifyItemChanged(index);
        if (adapter.listener != null) {
            adapter.listener.onItemChanged(index, value);
        }
    }
}
