/*
 * Builds a three-tab pager over ticket history, with one child page per status string in TYPES and
 * a title from TITLES at the same index. One CartDatabase is opened when the view is first
 * created, and that same instance goes to every child page. It is closed in onDestroy, so the
 * children must not use it beyond this fragment's life.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alvalio.myvl.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The ticket history (drawer): tabs for the tickets waiting to be printed, the bought ones and the
 * cancelled ones, each a TicketHistoryFragment of that type.
 */
public class HistoryFragment extends Fragment {
    /**
     * TYPES and TITLES are read by the same position, so both arrays must keep the same length and
     * order.
     */
    public static final String[] TYPES = {"order", "bought", "bought_cancel"};
    public static final String[] TITLES = {"Chờ in vé", "Đã mua", "Đã hủy"};

    public CartDatabase realm;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tabs, container, false);
        handleBack();
        // The database is kept across view recreations, so returning from the back stack does not
        // open a second one.
        if (realm == null) {
            realm = CartDatabase.getInstance();
        }
        viewPager = v.findViewById(R.id.pager);
        viewPager.setAdapter(new HistoryPagerAdapter(getChildFragmentManager()));
        tabLayout = v.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        return v;
    }

    /**
     * The host must be a BaseActivity with a support action bar, or the cast or setTitle call
     * fails.
     */
    public void handleBack() {
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.menu_history);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
    }

    public class HistoryPagerAdapter extends FragmentPagerAdapter {

        public HistoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The status type is set on each page after it is created and before the pager
            // attaches it.
            TicketHistoryFragment fragment = TicketHistoryFragment.newInstance(realm);
            fragment.type = TYPES[position];
            return fragment;
        }

        @Override
        public int getCount() {
            return TYPES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
