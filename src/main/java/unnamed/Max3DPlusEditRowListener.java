package unnamed;

import android.view.View;

import com.alvalio.myvl.game.max3d_plus.Max3DPlusActivity;

/**
 * A tapped Max3D+ row opens the pick pager on that row, with the prices and the play mode's name.
 */
public class Max3DPlusEditRowListener implements Max3DPlusRowAdapter.OnItemClickListener {
    public final Max3DPlusActivity activity;

    public Max3DPlusEditRowListener(Max3DPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        activity.pagerAdapter.items = activity.pickRows;
        activity.pagerAdapter.titles = activity.betAmounts;
        activity.pagerAdapter.playName = activity.playModeNames.get(activity.playMode);
        activity.viewPager.setAdapter(activity.pagerAdapter);
        activity.viewPager.setCurrentItem(position);
        activity.pickLayout.setVisibility(View.VISIBLE);
    }
}
