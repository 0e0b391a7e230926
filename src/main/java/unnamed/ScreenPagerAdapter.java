package unnamed;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One PageFragment per NumberTicket in pages, so the page count follows the list size.
 */
public class ScreenPagerAdapter extends StatePagerAdapter {
    public List<NumberTicket> pages = new ArrayList<>();
    public PageListener pageListener;
    public String keyword = "";
    public List<String> titles = new ArrayList<>();

    public ScreenPagerAdapter(FragmentManager fm, PageListener screenListener) {
        super(fm, 1);
        this.pageListener = screenListener;
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Each call makes a new fragment. The fragment gets the current titles list object,
        // expanded, keyword and listener. Later changes reach only fragments made afterwards.
        PageFragment pageFragment = new PageFragment();

        NumberTicket frame = this.pages.get(position);
        pageFragment.ticket = frame;
        pageFragment.titles = titles;
        pageFragment.expanded = expanded;
        pageFragment.pageListener = pageListener;
        pageFragment.keyword = keyword;

        return pageFragment;
    }

    public boolean expanded;

}
