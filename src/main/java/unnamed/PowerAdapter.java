/*
 * Each row shows as many number slots as its tags array holds and hides the rest, with a toggle
 * icon that reflects whether the first slot is filled. A click on the toggle finds its row through
 * the position stored as the button's tag at bind time. It then either empties every slot or draws
 * distinct random numbers into them, calls notifyOwner on the row and redraws the whole list.
 * maxNumber bounds the random draw and can be changed by the caller.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;

import java.security.SecureRandom;
import java.util.ArrayList;

/**
 * Binds one Mega/Power ticket row per MegaPowerRow. Each row shows up to 18 number slots and has a
 * toggle that clears the row or fills it at random.
 */
public class PowerAdapter extends RecyclerView.Adapter<PowerAdapter.PowerViewHolder> {
    public ArrayList<MegaPowerRow> items;
    public PowerCallback listener;
    /**
     * Inclusive upper bound of the random draw; 55 unless the caller sets another value before a
     * row is filled.
     */
    public int maxNumber = 55;

    public PowerAdapter(ArrayList<MegaPowerRow> items, PowerCallback listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public PowerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.row_power, parent, false);
        return new PowerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PowerViewHolder holder, int position) {
        // tags holds up to 18 entries, one per number view; a slot holding null or "" shows as
        // blank.
        for (int i = 0; i < items.get(position).tags.length; i++) {
            holder.numberViews[i].setText(items.get(position).tags[i]);
            holder.numberViews[i].setVisibility(View.VISIBLE);
        }
        for (int i = items.get(position).tags.length; i < 18; i++) {
            holder.numberViews[i].setVisibility(View.GONE);
        }

        // The toggle's click handler reads this tag to find its row, so it must be set on every
        // bind as holders are reused.
        holder.autoPickButton.setTag(position);
        holder.groupName.setText(items.get(position).title);
        // Only the first slot is checked: a filled first slot shows the delete icon and a click
        // clears the row, while an empty one shows the reload icon and a click fills it.
        if (items.get(position).tags[0] != null && items.get(position).tags[0].length() > 0) {
            holder.autoPickButton.setImageResource(R.drawable.ic_delete);
        } else {
            holder.autoPickButton.setImageResource(R.drawable.ic_reload);
        }
        // Taps on the number table go to a listener that carries this adapter and the row
        // position.
        PageClickListener pageClickListener = new PageClickListener(this, position);
        holder.pickTable.setOnClickListener(pageClickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class PowerViewHolder extends RecyclerView.ViewHolder {
        public TextView groupName;
        public TableLayout pickTable;
        public TextView[] numberViews;
        public ImageButton autoPickButton;

        public PowerViewHolder(final View itemView) {
            super(itemView);
            // Slot i is wired to the view tvNumber(i+1), so tags[0] appears in tvNumber1.
            this.numberViews = new TextView[18];
            this.groupName = itemView.findViewById(R.id.tvNameGroup);
            this.pickTable = itemView.findViewById(R.id.tbPickNumber);
            this.numberViews[0] = itemView.findViewById(R.id.tvNumber1);
            this.numberViews[1] = itemView.findViewById(R.id.tvNumber2);
            this.numberViews[2] = itemView.findViewById(R.id.tvNumber3);
            this.numberViews[3] = itemView.findViewById(R.id.tvNumber4);
            this.numberViews[4] = itemView.findViewById(R.id.tvNumber5);
            this.numberViews[5] = itemView.findViewById(R.id.tvNumber6);
            this.numberViews[6] = itemView.findViewById(R.id.tvNumber7);
            this.numberViews[7] = itemView.findViewById(R.id.tvNumber8);
            this.numberViews[8] = itemView.findViewById(R.id.tvNumber9);
            this.numberViews[9] = itemView.findViewById(R.id.tvNumber10);
            this.numberViews[10] = itemView.findViewById(R.id.tvNumber11);
            this.numberViews[11] = itemView.findViewById(R.id.tvNumber12);
            this.numberViews[12] = itemView.findViewById(R.id.tvNumber13);
            this.numberViews[13] = itemView.findViewById(R.id.tvNumber14);
            this.numberViews[14] = itemView.findViewById(R.id.tvNumber15);
            this.numberViews[15] = itemView.findViewById(R.id.tvNumber16);
            this.numberViews[16] = itemView.findViewById(R.id.tvNumber17);
            this.numberViews[17] = itemView.findViewById(R.id.tvNumber18);
            this.autoPickButton = itemView.findViewById(R.id.btnAutoPick);

            this.autoPickButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    if (items.get(position).tags[0] != null && items.get(position).tags[0].length() > 0) {
                        // Clearing writes "" rather than null, which the bind step shows as blank
                        // and treats as an empty first slot.
                        for (int i = 0; i < items.get(position).tags.length; i++) {
                            items.get(position).tags[i] = "";
                        }
                    } else {
                        // Fill every slot with a distinct two-digit number from 01 to maxNumber.
                        SecureRandom random = new SecureRandom();
                        for (int i = 0; i < items.get(position).tags.length; i++) {
                            boolean duplicated = false;
                            do {
                                // Gives 1 to maxNumber, padded to two digits, so 5 becomes "05". With at
                                // most 18 slots out of 45 or 55 values, the retry loop always ends.
                                int number = random.nextInt(maxNumber) + 1;
                                String pick = String.valueOf(number);
                                if (pick.length() == 1) {
                                    pick = "0" + pick;
                                }
                                items.get(position).tags[i] = pick;
                                // Compares only the slots already filled in this pass; for example
                                // with "07" and "31" in slots 0 and 1, drawing 31 for slot 2 is a
                                // duplicate.
                                for (int before = 0; before < i; before++) {
                                    if (pick.equals(items.get(position).tags[before])) {
                                        duplicated = true;
                                    }
                                }
                                // On a duplicate the flag is reset to false so the while condition
                                // holds and a new number is drawn; without a duplicate the break
                                // keeps the pick.
                                if (duplicated) {
                                    duplicated = false;
                                } else {
                                    break;
                                }
                            } while (!duplicated);
                        }
                    }
                    // notifyOwner runs after the slots change and before the redraw, and the full
                    // redraw updates the toggle icon as well as the slots.
                    items.get(position).notifyOwner();
                    notifyDataSetChanged();
                }
            });
        }
    }

}
