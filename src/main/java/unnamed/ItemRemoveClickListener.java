package unnamed;

import android.view.View;

public class ItemRemoveClickListener implements View.OnClickListener {
    public final ItemListAdapter.ViewHolder holder;

    public ItemRemoveClickListener(ItemListAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when no click listener is set. Otherwise the listener is assumed to be an
        // ItemClickHandler, and the cast fails for any other type.
        ItemListAdapter.OnItemClickListener listener = holder.this$0.clickListener;
        if (listener != null) {
            int position = holder.e();
            ItemClickHandler rm = (ItemClickHandler) listener;
            rm.host.items.get(position).dispatch();
            rm.host.adapter.b_2.c(position, 1);
        }
    }
}
