package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The Max4D pick pager: one NumberSelectionFragment per group, with the prices, the play mode's
 * name and the callback that closes the pager.
 */
public class Max4DPagerAdapter extends FragmentStatePagerAdapter {
    public List<NumberTicket> groups = new ArrayList<>();
    public List<String> prices = new ArrayList<>();
    public String playName = "";
    public SelectionCallback callback;

    public Max4DPagerAdapter(FragmentManager fm, SelectionCallback callback) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Fragment getItem(int position) {
        NumberSelectionFragment fragment = new NumberSelectionFragment();
        fragment.selection = groups.get(position);
        fragment.numbers = prices;
        fragment.playName = playName;
        fragment.listener = callback;
        return fragment;
    }
}
