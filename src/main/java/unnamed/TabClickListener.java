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
        TabSelectListener listener = owner.listener;
        TabItem holder = owner.items.get(position);
        int pos = position;
        // The listener must be a KenoActivity.TabSelectHandler, or the cast throws
        // ClassCastException.
        final KenoActivity.TabSelectHandler adapter = (KenoActivity.TabSelectHandler) listener;
        final KenoActivity activity = adapter.outer;
        activity.contentLayout.setVisibility(View.VISIBLE);
        final ViewPager tabs = activity.viewPager;
        // move the pager to the clicked tab with smooth scrolling
        tabs.w = false;
        tabs.w(pos, true, false, 0);
    }
}
