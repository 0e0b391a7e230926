package unnamed;

import android.view.View;

/**
 * Handles a click on the Keno row at a fixed position: it shows the content layout and moves the
 * pager.
 */
public class KenoRowClickListener implements View.OnClickListener {
    public final KenoAdapter owner;
    public final int position;

    public KenoRowClickListener(KenoAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        KenoCallback listener = owner.listener;
        KenoBetRow row = owner.items.get(position);
        listener.onRowClick(row, position);
    }
}
