/*
 * Supplies one price-pick page per ticket in items, building a new fragment on each getItem call
 * and handing it the ticket together with the adapter's shared titles list, listener and playName.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves one PricePickFragment per NumberTicket and gives every page the same titles, listener and
 * playName.
 */
public class Max3DPlusPagerAdapter extends FragmentStatePagerAdapter {

    public List<NumberTicket> items;
    public List<String> titles;
    public String playName;
    public PageListener listener;

    public Max3DPlusPagerAdapter(FragmentManager fm, PageListener listener) {
        // Only the page on screen is moved to the resumed state; items starts empty, so the pager
        // shows no pages until the caller fills it.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.items = new ArrayList<>();
        this.titles = new ArrayList<>();
        this.playName = "";
        this.listener = listener;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int i) {
        PricePickFragment fragment = new PricePickFragment();
        NumberTicket item = items.get(i);
        List<String> title = titles;
        fragment.selection = item;
        fragment.priceLabels = title;
        fragment.pickListener = listener;
        fragment.playName = playName;
        return fragment;
    }


}
