/*
 * On click, the fragment first updates its status and then gives its current selection to its pick
 * listener.
 */
package unnamed;

import android.view.View;

public class OwnerClickListener implements View.OnClickListener {
    public final PricePickFragment owner;

    @Override
    public void onClick(View v) {
        owner.updateStatus();
        owner.pickListener.onTicketChanged(owner.selection);
    }

    public OwnerClickListener(final PricePickFragment owner) {
        this.owner = owner;
    }
}
