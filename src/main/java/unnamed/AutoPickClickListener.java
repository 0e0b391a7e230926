package unnamed;

import android.view.View;

/**
 * A row's auto-pick button in NumberGroupAdapter: hands the row's position to the adapter's
 * listener.
 */
public class AutoPickClickListener implements View.OnClickListener {
    public final NumberGroupAdapter.GroupViewHolder holder;

    public AutoPickClickListener(NumberGroupAdapter.GroupViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onAutoPick(holder.getAdapterPosition());
        }
    }
}
