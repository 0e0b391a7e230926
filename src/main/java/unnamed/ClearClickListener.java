package unnamed;

import android.view.View;

public class ClearClickListener implements View.OnClickListener {
    public final NumberGroupAdapter.GroupViewHolder act;

    public ClearClickListener(NumberGroupAdapter.GroupViewHolder act) {
        this.act = act;
    }

    @Override
    public void onClick(View view) {
        // Hands the row's position to the adapter's listener, which blanks the ticket and redraws
        // the row.
        if (act.adapter.listener != null) {
            act.adapter.listener.onClear(act.getAdapterPosition());
        }
    }
}
