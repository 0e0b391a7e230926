package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alvalio.myvl.game.keno.KenoActivity;

/**
 * Handles a click on the Keno tab at a fixed position: it shows the content layout and moves the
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
        KenoBetRow holder = owner.items.get(position);
        int pos = position;
        listener.onRowClick(holder, pos);
    }
}
