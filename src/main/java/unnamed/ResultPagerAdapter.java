/*
 * Results pager with one page per entry of GAMES. Position 0 gets a KenoResultFragment, and the
 * others get GameResultFragment.newInstance with their game key. Every page receives the same
 * CartDatabase.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * One results page per game: Keno, Power 6/55, Mega 6/45, Max 3D and Max 4D, all reading the same
 * database instance.
 */
public class ResultPagerAdapter extends AnalysisPagerAdapter {
    /**
     * GAMES and TITLES are parallel by index, and getCount uses GAMES.length. Adding a game
     * therefore needs an entry in both arrays.
     */
    public static final String[] GAMES = {"keno", "power", "mega", "max3d", "max4d"};
    public static final String[] TITLES = {"Keno", "Power 6/55", "Mega 6/45", "Max 3D", "Max 4D"};

    public CartDatabase realm;

    public ResultPagerAdapter(FragmentManager fm, CartDatabase realm) {
        super(fm);
        this.realm = realm;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            KenoResultFragment keno = new KenoResultFragment();
            keno.realm = realm;
            return keno;
        }
        // For example, position 2 gives newInstance("mega", realm).
        return GameResultFragment.newInstance(GAMES[position], realm);
    }

    @Override
    public int getCount() {
        return GAMES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
