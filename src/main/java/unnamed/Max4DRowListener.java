/*
 * Each callback finds its group in activity.numberGroups by index and refreshes only that row with
 * notifyItemChanged. The pick pager is given the same list object, so edits made in its pages
 * change the very tickets these rows show.
 */
package unnamed;

import android.view.View;

import com.alvalio.myvl.game.max4d.Max4DActivity;

/**
 * The Max4D groups: a tapped group opens the pick pager on it; the row buttons clear, auto-pick or
 * re-price one group.
 */
public class Max4DRowListener implements NumberGroupAdapter.NumberGroupListener {
    public final Max4DActivity activity;

    public Max4DRowListener(Max4DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNumberClick(int group, View view, View viewBonus) {
        // The pager adapter's fields are filled before setAdapter, so the pages are built from the
        // current groups, prices and play-mode name.
        activity.orderPagerAdapter.groups = activity.numberGroups;
        activity.orderPagerAdapter.prices = activity.priceLabels;
        activity.orderPagerAdapter.playName = activity.playModeNames.get(activity.playMode);
        activity.orderPager.setAdapter(activity.orderPagerAdapter);
        // This must follow setAdapter; tapping group 2 opens the pager on its third page.
        activity.orderPager.setCurrentItem(group);
        activity.pickLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClear(int groupIndex) {
        activity.numberGroups.get(groupIndex).clear();
        activity.numberAdapter.notifyItemChanged(groupIndex);
    }

    @Override
    public void onAutoPick(int groupIndex) {
        activity.numberGroups.get(groupIndex).randomize();
        activity.numberAdapter.notifyItemChanged(groupIndex);
    }

    @Override
    public void onSelectMoney(final int groupIndex) {
        // The group is fixed here, so the dialog's callback writes to the ticket that was tapped,
        // and its current type preselects the matching price.
        final NumberTicket group = activity.numberGroups.get(groupIndex);
        new PlayModeDialog(activity, group.type, activity.priceLabels, "Chọn số tiền cược", new PlayModeDialog.OnSelectListener() {
            @Override
            public void onSelected(int index) {
                group.type = index;
                // type keeps the chosen price index and note keeps its formatted text, which this
                // row shows as its price.
                group.note = AppUtils.formatShortMoney(activity.priceLabels.get(index));
                activity.numberAdapter.notifyItemChanged(groupIndex);
            }
        });
    }
}
