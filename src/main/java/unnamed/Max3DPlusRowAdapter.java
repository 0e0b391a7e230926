/*
 * Rows come only from the list given to setItems, which redraws every row at once. Each bind
 * rebuilds a row's digit chips from scratch. Taps on the chip area or the price both go through
 * Max3DPlusRowClickListener, which looks up the holder's current position and the adapter's
 * itemClickListener only when the tap happens.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.alvalio.myvl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The Max3D+ rows: each NumberTicket as its label, one chip per digit ("*" at the ticket's "ôm"
 * slots, whose stored digit only keeps the row valid) and its price. Tapping a row goes to
 * itemClickListener.
 */
public class Max3DPlusRowAdapter extends RecyclerView.Adapter {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    public List<NumberTicket> items = new ArrayList<>();
    public OnItemClickListener itemClickListener;

    /**
     * The tickets themselves are shared; the list is copied.
     */
    public void setItems(List<NumberTicket> items) {
        this.items.clear();
        this.items.addAll(items);
        // No per-row diff is computed, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(TextBuilderUtils.inflateView(parent, R.layout.item_group_number, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        View view = itemHolder.itemView;
        NumberTicket ticket = items.get(position);
        ((TextView) view.findViewById(R.id.tvNameGroup)).setText(ticket.label);
        FlexboxLayout layout = view.findViewById(R.id.layout_numbers);
        // Holders are recycled, so chips from the previously bound ticket must go first; otherwise
        // they would pile up ahead of the new ones.
        layout.removeAllViews();
        Context context = view.getContext();
        // One chip per stored value, so a ticket with six values gets six chips in the order they
        // are stored.
        for (int i = 0; i < ticket.values.size(); i++) {
            TextView numberView = (TextView) View.inflate(context, R.layout.number_game, null);
            // Each chip is a 32dp square with 4dp side margins and 2dp top and bottom margins; the
            // cast to int drops any fraction of a pixel.
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                    (int) AppUtils.dpToPx(32, context), (int) AppUtils.dpToPx(32, context));
            layoutParams.setMargins((int) AppUtils.dpToPx(4, context), (int) AppUtils.dpToPx(2, context),
                    (int) AppUtils.dpToPx(4, context), (int) AppUtils.dpToPx(2, context));
            numberView.setLayoutParams(layoutParams);
            // With firstIndex 1 and secondIndex 4, chips 1 and 4 read "*" whatever digits are
            // stored there, and the others show their values.
            numberView.setText(i == ticket.firstIndex || i == ticket.secondIndex ? "*" : ticket.values.get(i));
            layout.addView(numberView);
        }
        // No position is captured here; the listener asks the holder for it at click time, so a
        // row that has moved still reports where it is now.
        layout.setOnClickListener(new Max3DPlusRowClickListener(itemHolder));
        TextView priceView = view.findViewById(R.id.btnSelectMoney);
        priceView.setText(ticket.note);
        priceView.setOnClickListener(new Max3DPlusRowClickListener(itemHolder));
        // The shared row layout has auto-pick and clear buttons, which this list always hides.
        view.findViewById(R.id.btnAutoPick).setVisibility(View.GONE);
        view.findViewById(R.id.btnClear).setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        /**
         * This gives the click listener a path from a holder back to the adapter's current
         * itemClickListener.
         */
        public final Max3DPlusRowAdapter outer = Max3DPlusRowAdapter.this;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
