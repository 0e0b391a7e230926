/*
 * Forwards a click to the parent adapter's listener, passing the item at the stored position
 * (looked up when the click happens) and that position.
 */
package unnamed;

import android.view.View;

public class PageClickListener implements View.OnClickListener {
    public final PowerAdapter parent;
    public final int position;

    public PageClickListener(PowerAdapter parent,int position) {

        this.parent=parent;
        this.position=position;
    }

    @Override
    public void onClick(View view) {
        parent.listener.onClick(parent.items.get(position),position);
    }
}
