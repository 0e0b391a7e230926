/*
 * Shows a column of digit pickers, one row per slot, where each row offers the digits 0 to 9 and
 * highlights the slot's current digit. The slots live in items, filled either by setItems as a
 * copy or by setSelection as the NumberTicket's own values list, and itemCount follows whichever
 * was set last. With a selection set, rows bind through bindNumberGroup, which also shows "*" at
 * the ticket's two marked indexes; otherwise bind is used. Taps reach DigitClickListener or
 * GroupDigitClickListener with the row position.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class NumberGridAdapter extends RecyclerView.Adapter {

    /**
     * A slot holds a digit string, "*" for a fixed slot, or an empty string for one not yet
     * chosen, as bind reads it.
     */
    public List<String> items = new ArrayList<>();
    /**
     * Updated only by setItems and setSelection, so it is the row count RecyclerView sees;
     * setValue replaces a slot without changing it.
     */
    public int itemCount;
    /**
     * When non-null, binding goes through bindNumberGroup; because setSelection makes items the
     * ticket's own list, a later setItems rewrites that ticket's values.
     */
    public NumberTicket selection;
    public boolean dividerEnabled = false;
    public OnNumberSelectedListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DigitViewHolder(TextBuilderUtils.inflateView(parent, R.layout.item_0_to_9, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DigitViewHolder holder = (DigitViewHolder) viewHolder;
        if (selection != null) {
            holder.bindNumberGroup(selection, position);
        } else {
            holder.bind(items.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public long getItemId(int i) {
        // Row ids are simply positions.
        return i;
    }

    public List<String> getItems() {
        // Returns a copy, so callers cannot change the slots through it.
        return new ArrayList<>(items);
    }

    /**
     * True for an empty list; any null or empty slot makes it false, while "*" counts as filled.
     */
    public boolean allFilled() {
        for (String item : items) {
            if (TextUtils.isEmpty(item))
                return false;
        }
        return true;
    }

    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        // Taken from the argument, which has the same size as items after addAll.
        itemCount = items.size();
        // notify observers that the data changed
        notifyDataSetChanged();
    }

    public void setSelection(NumberTicket selection) {
        this.selection = selection;
        // Shares the ticket's list rather than copying it, so setValue writes straight into
        // selection.values.
        this.items = selection.values;
        itemCount = items.size();
        // notify observers that the data changed
        notifyDataSetChanged();
    }

    public String getValue(int position) {
        return items.get(position);
    }

    /**
     * Sets one slot as a tap on its digit would, telling the listener before the row is redrawn.
     */
    public void setValue(String value, int position) {
        // The new value is stored before the listener is called, so the listener already sees it
        // in items.
        items.set(position, value);
        if (listener != null) {
            listener.onNumberSelected(position, value);
        }
        notifyItemChanged(position);
    }

    /**
     * A random digit "0" to "9" for the slot; a "*" slot keeps its "*".
     */
    public String shuffleValue(int position) {
        if ("*".equals(items.get(position))) {
            return "*";
        }
        // Uses a new SecureRandom on each call; nextInt(10) gives 0 to 9.
        return String.valueOf(new SecureRandom().nextInt(10));
    }

    public NumberGridAdapter(boolean dividerEnabled) {
        this.dividerEnabled = dividerEnabled;
    }

    public class DigitViewHolder extends RecyclerView.ViewHolder {
        public final NumberGridAdapter adapter = NumberGridAdapter.this;

        public DigitViewHolder(View itemView) {
            super(itemView);
        }

        void bind(String value, final int position) {
            // A divider follows every third slot except the last: with 9 slots and dividers
            // enabled, positions 2 and 5 show it, and position 8 does not because it is last.
            boolean divider = dividerEnabled && position % 3 == 2 && position != (items.size() - 1);

            if (divider) {
                itemView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
            } else {
                itemView.findViewById(R.id.divider).setVisibility(View.GONE);
            }

            // The ten views map to digits 0 to 9 by index, so views[i] shows digit i unless the
            // slot is "*".
            final TextView[] views = new TextView[]{
                    (TextView) itemView.findViewById(R.id.tvNumber1),
                    (TextView) itemView.findViewById(R.id.tvNumber2),
                    (TextView) itemView.findViewById(R.id.tvNumber3),
                    (TextView) itemView.findViewById(R.id.tvNumber4),
                    (TextView) itemView.findViewById(R.id.tvNumber5),
                    (TextView) itemView.findViewById(R.id.tvNumber6),
                    (TextView) itemView.findViewById(R.id.tvNumber7),
                    (TextView) itemView.findViewById(R.id.tvNumber8),
                    (TextView) itemView.findViewById(R.id.tvNumber9),
                    (TextView) itemView.findViewById(R.id.tvNumber10)
            };

            // A "*" slot shows "*" on all ten buttons with none selected.
            if ("*".equals(value)) {
                for (int i = 0; i < 10; i++) {
                    views[i].setText(value);
                    views[i].setSelected(false);
                }
            } else {
                if (TextUtils.isEmpty(value)) {
                    for (int i = 0; i < 10; i++) {
                        views[i].setText("" + i);
                        views[i].setSelected(false);
                    }
                } else {
                    // A digit string such as "7" selects only views[7], and "12" selects none; a
                    // value that is not a number resets the labels to digits and leaves the
                    // selection state as it was.
                    try {
                        int number = Integer.valueOf(value);
                        for (int i = 0; i < 10; i++) {
                            views[i].setSelected(number == i);
                            views[i].setText(String.valueOf(i));
                        }
                    } catch (Exception e) {
                        for (int i = 0; i < 10; i++) {
                            views[i].setText(String.valueOf(i));
                        }
                    }
                }
            }

            for (int i = 0; i < 10; i++) {
                // A new listener per view on every bind carries the current position, so a
                // recycled row reports its current slot.
                views[i].setOnClickListener(new DigitClickListener(this, position));
            }
        }

        void bindNumberGroup(NumberTicket group, final int position) {
            String value = group.values.get(position);

            boolean divider = dividerEnabled && position % 3 == 2 && position != (items.size() - 1);

            if (divider) {
                itemView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
            } else {
                itemView.findViewById(R.id.divider).setVisibility(View.GONE);
            }

            final TextView[] views = new TextView[]{
                    (TextView) itemView.findViewById(R.id.tvNumber1),
                    (TextView) itemView.findViewById(R.id.tvNumber2),
                    (TextView) itemView.findViewById(R.id.tvNumber3),
                    (TextView) itemView.findViewById(R.id.tvNumber4),
                    (TextView) itemView.findViewById(R.id.tvNumber5),
                    (TextView) itemView.findViewById(R.id.tvNumber6),
                    (TextView) itemView.findViewById(R.id.tvNumber7),
                    (TextView) itemView.findViewById(R.id.tvNumber8),
                    (TextView) itemView.findViewById(R.id.tvNumber9),
                    (TextView) itemView.findViewById(R.id.tvNumber10)
            };

            // The ticket's firstIndex and secondIndex slots are drawn like "*" slots, with their
            // own value on every button and nothing selected.
            if ("*".equals(value) || position == group.firstIndex || position == group.secondIndex) {
                for (int i = 0; i < 10; i++) {
                    views[i].setText(value);
                    views[i].setSelected(false);
                }
            } else {
                if (TextUtils.isEmpty(value)) {
                    for (int i = 0; i < 10; i++) {
                        views[i].setText("" + i);
                        views[i].setSelected(false);
                    }
                } else {
                    try {
                        int number = Integer.valueOf(value);
                        for (int i = 0; i < 10; i++) {
                            views[i].setSelected(number == i);
                            views[i].setText(String.valueOf(i));
                        }
                    } catch (Exception e) {
                        for (int i = 0; i < 10; i++) {
                            views[i].setText(String.valueOf(i));
                        }
                    }
                }
            }

            // Those two slots then have every label replaced by "*", whatever their value.
            if (group.firstIndex == position || group.secondIndex == position) {
                for (int i = 0; i < 10; i++) {
                    views[i].setText("*");
                }
            }

            for (int i = 0; i < 10; i++) {
                // Group rows hand taps to GroupDigitClickListener instead of DigitClickListener.
                views[i].setOnClickListener(new GroupDigitClickListener(this, position));
            }
        }
    }

    /**
     * setValue calls it with the slot index and the new value, after the value is stored and
     * before the row is redrawn.
     */
    public interface OnNumberSelectedListener {
        void onNumberSelected(int position, String value);
    }
}
