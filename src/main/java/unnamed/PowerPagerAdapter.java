package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** The pick pages of the Power screen: numbers 1 to 55 and the Power statistics. */
public class PowerPagerAdapter extends MegaPagerAdapter {

    public PowerPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        MegaPickFragment page = (MegaPickFragment) super.getItem(position);
        page.maxNumber = 55;
        page.game = "power";
        return page;
    }
}
