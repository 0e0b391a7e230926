/*
 * Shows each NumberItem as a number cell with a count beneath it, coloured by its state. Every tap
 * goes to a BetNumberClickListener built around this adapter. The item list and the bet row are
 * given at construction and are shared with the caller. The context is captured when the first
 * holder is created.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;

import java.util.ArrayList;

/**
 * The Keno pick grid, 1 to 80: each cell shows its number and, with the analysis on, how often it
 * came up in the last draws (red when in the latest draw). A tap picks or unpicks it, up to ten.
 */
public class KenoNumberAdapter extends RecyclerView.Adapter<KenoNumberAdapter.NumberViewHolder> {
    public ArrayList<NumberItem> items;
    public KenoBetRow ticket;
    public Context context;

    public KenoNumberAdapter(ArrayList<NumberItem> items, KenoBetRow ticket) {
        this.items = items;
        this.ticket = ticket;
    }

    @Override
    public NumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // It is captured here because the constructor gets no context, so it stays null until the
        // first holder exists.
        context = parent.getContext();
        return new NumberViewHolder(LayoutInflater.from(context).inflate(R.layout.item_number_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(NumberViewHolder holder, int position) {
        NumberItem item = items.get(position);
        holder.numberView.setText(String.valueOf(item.number));
        holder.statsView.setText(String.valueOf(item.count));
        // With the analysis off, the count view is gone. With it on, the count shows red for a
        // number from the latest draw and green for the rest.
        if (UserSession.isAnalysisEnabled()) {
            holder.statsView.setVisibility(View.VISIBLE);
            holder.statsView.setTextColor(item.lastDraw ? Color.RED : Color.rgb(0, 109, 11));
        } else {
            holder.statsView.setVisibility(View.GONE);
        }
        // The selected and unselected branches both set the background and text colour, so a
        // recycled view keeps no stale state.
        if (item.selected) {
            holder.numberView.setBackgroundResource(R.drawable.bg_number_select);
            holder.numberView.setTextColor(Color.WHITE);
        } else {
            holder.numberView.setBackgroundResource(R.drawable.bg_number);
            holder.numberView.setTextColor(Color.rgb(133, 133, 135));
        }
        // The position is stored as the tag so it can be read back from the tapped view. A new
        // listener is made on every bind.
        holder.numberView.setTag(position);
        holder.numberView.setOnClickListener(new BetNumberClickListener(this));
    }

    @Override
    public long getItemId(int position) {
        // The number doubles as the item id, which stays unique only while the list holds each
        // number once.
        return items.get(position).number;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class NumberViewHolder extends RecyclerView.ViewHolder {
        public TextView numberView, statsView;

        public NumberViewHolder(View v) {
            super(v);
            numberView = v.findViewById(R.id.tvNumber);
            statsView = v.findViewById(R.id.tvThongKe);
        }
    }
}
