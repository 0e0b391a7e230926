/*
 * Single-choice radio list in which checked state comes only from comparing each row's text with
 * selectedValue. A click stores that row's text and rebinds every row, which moves the check.
 * Readers such as the confirm buttons of the option dialogs read selectedValue directly.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;

import java.util.List;

/**
 * Single-choice list of options for the option dialogs: one radio row per option, starting on the
 * current value; selectedValue holds the chosen option.
 */
public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {
    public List<String> options;
    /**
     * The text of the checked option, or whatever current was at construction. If it matches no
     * option, no row is checked.
     */
    public String selectedValue;

    public OptionAdapter(List<String> options, String current) {
        this.options = options;
        this.selectedValue = current;
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option, parent, false));
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        final String option = options.get(position);
        holder.option.setText(option);
        // Checking by string equality means two equal options would both show as checked.
        holder.option.setChecked(option.equals(selectedValue));
        holder.option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedValue = option;
                // A full rebind is needed so that the row that was checked before gets unchecked,
                // not just the clicked row updated.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder {
        public RadioButton option;

        public OptionViewHolder(View itemView) {
            super(itemView);
            option = itemView.findViewById(R.id.rbOption);
        }
    }
}
