/*
 * Forwards a click on a view inside a number-group row to the adapter's NumberGroupListener, with
 * the row's adapter position, the row view and the clicked view; if no listener is set, the click
 * does nothing.
 */
package unnamed;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {

    public final NumberGroupAdapter.GroupViewHolder holder;

    public ItemClickListener(NumberGroupAdapter.GroupViewHolder holder) {
        this.holder = holder;
    }


    @Override
    public void onClick(View view) {
        NumberGroupAdapter.NumberGroupListener listener = holder.adapter.listener;
        if (listener != null) {
            listener.onNumberClick(holder.getAdapterPosition(), holder.itemView, view);
        }
    }


}
