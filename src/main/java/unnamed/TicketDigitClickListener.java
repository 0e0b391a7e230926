package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * A digit cell of a NumberAdapter2 row bound from a ticket: the tapped digit goes into the
 * ticket's values. Cells showing "*" and the ticket's "ôm" slots cannot be set.
 */
public class TicketDigitClickListener implements View.OnClickListener {
    public final NumberAdapter2.NumberViewHolder holder;
    public final int index;

    public TicketDigitClickListener(NumberAdapter2.NumberViewHolder holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        NumberAdapter2 adapter = holder.adapter;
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
