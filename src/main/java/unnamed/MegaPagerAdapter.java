/*
 * Builds a new MegaPickFragment for each page and hands it the MegaPowerRow at that position as
 * its pickState; the page count is the size of rows.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/** The pick pages of the Mega screen, one MegaPickFragment per row. */
public class MegaPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * rows has no default, so it has to be set before the pager asks for a count or a page;
     * otherwise getCount throws a NullPointerException.
     */
    public ArrayList<MegaPowerRow> rows;

    public MegaPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        MegaPickFragment page = new MegaPickFragment();
        page.pickState = rows.get(position);
        return page;
    }

    @Override
    public int getCount() {
        return rows.size();
    }
}
