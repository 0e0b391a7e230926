package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The pager type AnalysisActivity holds; ResultPagerAdapter fills it with the results pages.
 */
public abstract class AnalysisPagerAdapter extends FragmentPagerAdapter {

    public AnalysisPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
