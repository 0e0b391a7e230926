package unnamed;

import android.view.View;

public class ItemRemoveClickListener implements View.OnClickListener {
    public final KenoAdapter.KenoViewHolder holder;
    public final KenoAdapter adapter;

    public ItemRemoveClickListener(KenoAdapter adapter, KenoAdapter.KenoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when the adapter has no row listener, or while the holder has no position
        // (a second tap during an update). Otherwise the holder's row runs its action and is
        // redrawn.
        KenoCallback listener = adapter.listener;
        if (listener != null) {
            int position = holder.getAdapterPosition();
            if (position < 0) return;
            adapter.items.get(position).dispatch();
            adapter.notifyItemChanged(position);
        }
    }
}
