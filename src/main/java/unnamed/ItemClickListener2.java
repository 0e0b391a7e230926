package unnamed;

import android.view.View;

public class ItemClickListener2 implements View.OnClickListener {
    public final ClickableListAdapter.ItemHolder holder;

    public ItemClickListener2(ClickableListAdapter.ItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        ClickableListAdapter.ItemHolder holder = this.holder;
        // The listener is read at click time, so one set after binding still applies.
        ClickableListAdapter.OnItemClickListener listener = holder.outer.itemClickListener;
        // A null listener ignores the click. Any other listener must be an ItemClickHandler, or
        // the cast throws ClassCastException.
        if (listener != null) {
            int position = holder.e();
            ((ItemClickHandler) listener).onItemClick(position);
        }
    }
}
