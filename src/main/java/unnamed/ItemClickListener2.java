package unnamed;

import android.view.View;

public class ItemClickListener2 implements View.OnClickListener {
    public final NumberGridAdapter2.ItemHolder holder;

    public ItemClickListener2(NumberGridAdapter2.ItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        NumberGridAdapter2.ItemHolder holder = this.holder;
        // The listener is read at click time, so one set after binding still applies.
        NumberGridAdapter2.OnItemClickListener listener = holder.outer.itemClickListener;
        // A null listener ignores the click.
        if (listener != null) {
            int position = holder.getAdapterPosition();
            listener.onItemClick(position);
        }
    }
}
