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
        // Does nothing when the adapter has no row listener. Otherwise the holder's row runs its
        // action and is redrawn.
        KenoCallback listener = adapter.listener;
        if (listener != null) {
            int position = holder.getAdapterPosition();
            adapter.items.get(position).dispatch();
            adapter.notifyItemChanged(position);
        }
    }
}
