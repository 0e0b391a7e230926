/*
 * Forwards a click on a Max3DPlusRowAdapter row to the outer adapter's item click listener,
 * passing the holder's adapter position at the moment of the click.
 */
package unnamed;

import android.view.View;

public class Max3DPlusRowClickListener implements View.OnClickListener {
    public final Max3DPlusRowAdapter.ItemHolder holder;

    public Max3DPlusRowClickListener(Max3DPlusRowAdapter.ItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Max3DPlusRowAdapter.OnItemClickListener listener = holder.outer.itemClickListener;
        // A null listener ignores the click.
        if (listener != null) {
            listener.onItemClick(holder.getAdapterPosition());
        }
    }
}
