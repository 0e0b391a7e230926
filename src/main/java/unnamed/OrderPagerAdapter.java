/*
 * Keno pager that makes a new KenoFragment for each position and gives it the bet row at the same
 * index of items.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * The Keno pick pager: one KenoFragment per bet row of items.
 */
public class OrderPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Must be assigned before the pager first asks for getCount or getItem; the adapter never
     * fills it itself.
     */
    public ArrayList<KenoBetRow> items;

    public OrderPagerAdapter(FragmentManager fm) {
        // With this behavior only the visible page's fragment is resumed; the others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        KenoFragment fragment = new KenoFragment();
        fragment.ticket = items.get(position);
        return fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
