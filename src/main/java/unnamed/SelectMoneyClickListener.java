package unnamed;

import android.view.View;

/**
 * A row's price button in NumberGroupAdapter: hands the row's position to the adapter's listener.
 */
public class SelectMoneyClickListener implements View.OnClickListener {
    public final NumberGroupAdapter.GroupViewHolder holder;

    public SelectMoneyClickListener(NumberGroupAdapter.GroupViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onSelectMoney(holder.getAdapterPosition());
        }
    }
}
