/*
 * Shows rows that are each a strip of ten digit cells, highlighting a row's stored digit or
 * filling the row with "*". Rows bind from a NumberTicket's values when ticket is set, with its
 * firstIndex and secondIndex slots always shown as "*". When ticket is null they bind from the
 * numbers list given to setNumbers. Each cell gets a click listener built with the holder and row
 * position. getItemCount returns itemCount, which setNumbers sets to the list size, so ticket mode
 * also needs setNumbers to size the list.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;

import java.util.ArrayList;
import java.util.List;

public class Max4DDigitAdapter extends RecyclerView.Adapter {

    /**
     * Told after a digit tap has been stored; position is the row (slot) tapped.
     */
    public interface OnNumberClickListener {
        boolean onItemChanged(int position, String value);
    }

    public List<String> numbers = new ArrayList<>();
    public NumberTicket ticket;
    public OnNumberClickListener listener;
    public boolean showDividers = false;
    public int selectedIndex = 0;

    public class NumberViewHolder extends RecyclerView.ViewHolder {
        public final Max4DDigitAdapter adapter = Max4DDigitAdapter.this;

        public NumberViewHolder(View itemView) {
            super(itemView);
        }

        public void bindWithTicket(int position, NumberTicket ticket) {
            String value = ticket.values.get(position);
            // A divider shows after every third row (positions 2, 5, 8...) when showDividers is
            // on, except on the last row of numbers; e.g. with 6 rows only position 2 gets one.
            if (position % 3 == 2 && showDividers && position != numbers.size() - 1) {
                itemView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
            } else {
                itemView.findViewById(R.id.divider).setVisibility(View.GONE);
            }
            TextView[] views = findNumberViews();
            // Only a non-"*" value outside the wildcard slots shows digits. A "*" value or a
            // wildcard slot fills all ten cells with the value, and the block below then
            // overwrites wildcard slots with "*".
            if (!"*".equals(value) && position != ticket.firstIndex && position != ticket.secondIndex) {
                if (TextUtils.isEmpty(value)) {
                    for (int i = 0; i < 10; i++) {
                        views[i].setText("" + i);
                        views[i].setSelected(false);
                    }
                } else {
                    showSelectedNumber(views, value);
                }
            } else {
                for (int i = 0; i < 10; i++) {
                    views[i].setText(value);
                    views[i].setSelected(false);
                }
            }
            // Vi tri dai dien cho so bat ky hien thi "*"
            if (ticket.firstIndex == position || ticket.secondIndex == position) {
                for (int i = 0; i < 10; i++) {
                    views[i].setText("*");
                }
            }
            for (int i = 0; i < 10; i++) {
                views[i].setOnClickListener(new TicketDigitClickListener(this, position));
            }
        }

        public void bindWithValue(int position, String value) {
            if (position % 3 == 2 && showDividers && position != numbers.size() - 1) {
                itemView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
            } else {
                itemView.findViewById(R.id.divider).setVisibility(View.GONE);
            }
            TextView[] views = findNumberViews();
            if ("*".equals(value)) {
                for (int i = 0; i < 10; i++) {
                    views[i].setText(value);
                    views[i].setSelected(false);
                }
            } else if (TextUtils.isEmpty(value)) {
                for (int i = 0; i < 10; i++) {
                    views[i].setText("" + i);
                    views[i].setSelected(false);
                }
            } else {
                showSelectedNumber(views, value);
            }
            for (int i = 0; i < 10; i++) {
                views[i].setOnClickListener(new NumberCellClickListener(this, position));
            }
        }

        private TextView[] findNumberViews() {
            // Cells are returned in layout order, so index i is the cell labelled with digit i.
            return new TextView[]{(TextView) itemView.findViewById(R.id.tvNumber1),
                    (TextView) itemView.findViewById(R.id.tvNumber2), (TextView) itemView.findViewById(R.id.tvNumber3),
                    (TextView) itemView.findViewById(R.id.tvNumber4), (TextView) itemView.findViewById(R.id.tvNumber5),
                    (TextView) itemView.findViewById(R.id.tvNumber6), (TextView) itemView.findViewById(R.id.tvNumber7),
                    (TextView) itemView.findViewById(R.id.tvNumber8), (TextView) itemView.findViewById(R.id.tvNumber9),
                    (TextView) itemView.findViewById(R.id.tvNumber10)};
        }

        private void showSelectedNumber(TextView[] views, String value) {
            int i = 0;
            try {
                // "7" selects the cell at index 7 and clears the rest; "12" selects none. A
                // non-numeric value lands in the catch, which resets the labels but leaves each
                // cell's selected state as it was.
                int number = Integer.valueOf(value);
                for (int j = 0; j < 10; j++) {
                    views[j].setSelected(number == j);
                    views[j].setText(String.valueOf(j));
                }
            } catch (Exception e) {
                for (; i < 10; i++) {
                    views[i].setText(String.valueOf(i));
                }
            }
        }
    }

    public Max4DDigitAdapter(boolean showDividers) {
        this.showDividers = showDividers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = TextBuilderUtils.inflateView(parent, R.layout.item_0_to_9, parent, false);
        return new NumberViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // A set ticket takes precedence, and numbers is then read only by the divider rule.
        if(ticket!=null){
            ((NumberViewHolder)holder).bindWithTicket(position,ticket);
        }else {
            String value = numbers.get(position);
            ((NumberViewHolder) holder).bindWithValue(position, value);
        }
    }


    @Override
    public int getItemCount() {
        // itemCount and numbers.size() agree after setNumbers.
        return itemCount;
    }

    public int itemCount;

    /**
     * Replaces the contents of numbers rather than the reference, then sets itemCount and redraws
     * every row.
     */
    public void setNumbers(List<String> values) {
        this.numbers.clear();
        this.numbers.addAll(values);
        this.itemCount = values.size();
        this.notifyDataSetChanged();
    }

    // Returns the item Id for the item at position
    @Override
    public long getItemId(int position) {
        return position;
    }
}
