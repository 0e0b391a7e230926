package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alvalio.myvl.game.keno.KenoActivity;

/**
 * Handles a click on the Keno tab at a fixed position: it shows the content layout and moves the
 * pager.
 */
public class TabClickListener implements View.OnClickListener {
    public final KenoAdapter owner;
    public final int position;

    public TabClickListener(KenoAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        KenoCallback listener = owner.listener;
        ActionHandler holder = owner.items.get(position);
        int pos = position;
        listener.onRowClick(holder, pos);
    }
}
