package unnamed;

import android.view.View;

import com.alvalio.myvl.game.mega.MegaActivity;

public class MegaPageClickListener implements View.OnClickListener {
    public final int position;
    public final PowerAdapter owner;


    public MegaPageClickListener(PowerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    /**
     * Shows the pager and scrolls smoothly to this item's position. The cast fails unless
     * owner.listener is a MegaActivity.PageSelectListener.
     */
    @Override
    public void onClick(View v) {
        MegaActivity.PageSelectListener pageHost = (MegaActivity.PageSelectListener) owner.listener;
        MegaPowerRow row = owner.items.get(position);

        pageHost.activity.pickLayout.setVisibility(View.VISIBLE);
        pageHost.activity.viewPagerOrder.setCurrentItem(position, true);
    }
}
