/*
 * Answers the bet list's row callbacks by working on the activity's selectedBets, indexed by the
 * row's position. Each edit changes one ticket in place and redraws only that row.
 */
package unnamed;

import android.view.View;

import com.alvalio.myvl.game.max3d_coban.Max3DCoBanActivity;

/**
 * The Max3D cơ bản rows: a tapped row opens the pick pager on that bet; the row buttons clear,
 * auto-pick or re-price one bet.
 */
public class Max3DCoBanRowListener implements NumberGroupAdapter.NumberGroupListener {
    public final Max3DCoBanActivity activity;

    public Max3DCoBanRowListener(Max3DCoBanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNumberClick(int group, View view, View viewBonus) {
        // The pager adapter is refilled from the activity's current state on every tap, so a
        // changed play mode or price list shows up. setAdapter rebuilds the pages before the pager
        // jumps to the group.
        activity.orderPagerAdapter.pages = activity.selectedBets;
        activity.orderPagerAdapter.priceLabels = activity.priceLabels;
        activity.orderPagerAdapter.playName = activity.playModeNames.get(activity.playMode);
        activity.viewPager.setAdapter(activity.orderPagerAdapter);
        activity.viewPager.setCurrentItem(group);
        activity.pickLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClear(int groupIndex) {
        activity.selectedBets.get(groupIndex).clear();
        activity.numberAdapter.notifyItemChanged(groupIndex);
    }

    @Override
    public void onAutoPick(int groupIndex) {
        activity.selectedBets.get(groupIndex).randomize();
        activity.numberAdapter.notifyItemChanged(groupIndex);
    }

    @Override
    public void onSelectMoney(final int groupIndex) {
        final NumberTicket ticket = activity.selectedBets.get(groupIndex);
        // The picker opens on the ticket's current price, because type holds an index into
        // priceLabels.
        new PlayModeDialog(activity, ticket.type, activity.priceLabels, "Chọn số tiền cược", new PlayModeDialog.OnSelectListener() {
            @Override
            public void onSelected(int index) {
                // The index and its short formatted price are stored together, so the two always
                // describe the same price.
                ticket.type = index;
                ticket.note = AppUtils.formatShortMoney(activity.priceLabels.get(index));
                activity.numberAdapter.notifyItemChanged(groupIndex);
            }
        });
    }
}
