package unnamed;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves one PricePickFragment per NumberTicket and gives every page the same titles, listener and
 * filter.
 */
public class ItemPagerAdapter extends StatePagerAdapter {

    public List<NumberTicket> items;
    public List<String> titles;
    public String filter;
    public PageListener listener;

    public ItemPagerAdapter(ra fm, PageListener listener) {
        super(fm, 1);
        this.items = new ArrayList<>();
        this.titles = new ArrayList<>();
        this.filter = "";
        this.listener = listener;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int i) {
        // A new fragment is built on each call. The titles list is handed over as is, so later
        // changes to titles reach every page.
        PricePickFragment fragment = new PricePickFragment();
        NumberTicket item = items.get(i);
        List<String> title = titles;
        fragment.ticket = item;
        fragment.titles = title;
        fragment.listener = listener;
        fragment.selectedTitle = filter;
        return fragment;
    }


}
