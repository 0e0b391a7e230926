/*
 * Shows each DrawOption as a check box row and writes each click back into that same DrawOption
 * object. Whoever holds the entries list can therefore read the user's choices from it after the
 * dialog, without asking the adapter. The row count follows the list's current size.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;

import java.util.ArrayList;

/**
 * Multiple-choice list of draws: one check box per entry, showing its name and switching its
 * enabled flag in place.
 */
public class DateOptionAdapter extends RecyclerView.Adapter<DateOptionAdapter.DateViewHolder> {
    /**
     * The constructor keeps the caller's list itself rather than a copy, so checked states land in
     * the caller's objects.
     */
    public ArrayList<DrawOption> entries;

    public DateOptionAdapter(ArrayList<DrawOption> entries) {
        this.entries = entries;
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date_option, parent, false));
    }

    @Override
    public void onBindViewHolder(DateViewHolder holder, int position) {
        // Final so the click listener can capture this row's entry. A recycled holder gets a fresh
        // listener on every bind, so a click never updates the entry of the row it showed before.
        final DrawOption entry = entries.get(position);
        holder.option.setText(entry.name);
        // setChecked does not fire the click listener, so binding never changes an entry's flag;
        // only user taps do.
        holder.option.setChecked(entry.enabled);
        holder.option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entry.enabled = ((CheckBox) v).isChecked();
            }
        });
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {
        public CheckBox option;

        public DateViewHolder(View itemView) {
            super(itemView);
            option = itemView.findViewById(R.id.cbOption);
        }
    }
}
