/*
 * Results tabs for the main screen. The view creation sets the action bar title, uses the given
 * CartDatabase or opens one, and binds a ResultPagerAdapter to the pager and the tabs. The
 * database is closed when the fragment is destroyed.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alvalio.myvl.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The results tabs inside the main screen (game mode), the same pages AnalysisActivity shows.
 */
public class ResultsFragment extends Fragment {
    public CartDatabase realm;
    public ViewPager viewPager;
    public AnalysisPagerAdapter pagerAdapter;
    public TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tabs, container, false);
        // The host activity must be a BaseActivity with a support action bar.
        handleBack();
        if (realm == null) {
            // A database is opened only when none was assigned before the view is created.
            realm = CartDatabase.getInstance();
        }
        viewPager = v.findViewById(R.id.pager);
        // getChildFragmentManager is used because the pages are nested inside this fragment.
        pagerAdapter = new ResultPagerAdapter(getChildFragmentManager(), realm);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = v.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        return v;
    }

    public void handleBack() {
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.menu_result);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            // The database is closed here whether it was opened above or assigned from outside, so
            // a caller that passes one in hands over its closing.
            realm.close();
        }
    }
}
