package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One PricePickFragment per NumberTicket in pages, so the page count follows the list size.
 */
public class ScreenPagerAdapter extends FragmentStatePagerAdapter {
    public List<NumberTicket> pages = new ArrayList<>();
    public PageListener pageListener;
    public String playName = "";
    public List<String> priceLabels = new ArrayList<>();

    public ScreenPagerAdapter(FragmentManager fm, PageListener listener) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pageListener = listener;
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Each call makes a new fragment. The fragment gets the current priceLabels list object,
        // playName and listener. Later changes reach only fragments made afterwards.
        PricePickFragment pageFragment = new PricePickFragment();

        pageFragment.selection = this.pages.get(position);
        pageFragment.priceLabels = priceLabels;
        pageFragment.pickListener = pageListener;
        pageFragment.playName = playName;

        return pageFragment;
    }

    public boolean expanded;

}
