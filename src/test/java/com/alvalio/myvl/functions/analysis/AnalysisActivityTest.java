/*
 * Tests AnalysisActivity against a new server. On the Keno page, 130 draws arrive over more than
 * one server page, and a refresh puts a new draw at the top, both in the list and in the Realm
 * database. On the other tabs, each game's numbers appear in its row widgets. page finds a loaded
 * fragment by type and game, and kyOfRow builds a row to read its draw label.
 */
package com.alvalio.myvl.functions.analysis;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvalio.myvl.R;
import com.alvalio.myvl.TestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StubServer;
import io.realm.Sort;
import unnamed.CartDatabase;
import unnamed.DrawResult;
import unnamed.GameResultFragment;
import unnamed.KenoResultFragment;

/** The results screen: a tab per game, each page listing the stored draws, newest first, refreshed from the server. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.start();
    }

    @After
    public void tearDown() {
        TestEnv.stop();
    }

    private static <T extends Fragment> T page(AnalysisActivity activity, Class<T> type, String game) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // With a null game, the first fragment of the type is returned. With a game given, the
            // fragment is cast to GameResultFragment, so the type must be that class or a
            // subclass.
            if (type.isInstance(f) && (game == null || game.equals(((GameResultFragment) f).game))) return type.cast(f);
        }
        throw new AssertionError("no page " + game);
    }

    private static String kyOfRow(ListView list, int position) {
        // A null convertView makes the adapter build a new row for the position.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tvNumberKy)).getText().toString();
    }

    @Test
    public void pullToRefreshStoresNewDrawsNewestFirst() {
        // More than one page (the server answers 100 at a time): the fetch asks again until all are stored.
        int last = server.publishRecentDraws("keno", 130).get(129).id;
        AnalysisActivity activity = Robolectric.buildActivity(AnalysisActivity.class).setup().get();
        TestEnv.idle();
        KenoResultFragment keno = page(activity, KenoResultFragment.class, null);
        assertEquals(130, keno.listView.getAdapter().getCount());
        assertEquals("Kỳ: #" + last, kyOfRow(keno.listView, 0));

        // Seeding Random with 1 makes the drawn numbers the same on every run.
        server.publishDraw("keno", last + 1, StubServer.randomNumbers("keno", new java.util.Random(1)));
        keno.onRefresh();
        TestEnv.idle();

        CartDatabase db = CartDatabase.getInstance();
        // Reads the stored draw straight from Realm; close releases this instance again.
        assertEquals(last + 1, db.where(DrawResult.class).equalTo("game", "keno").sort("draw", Sort.DESCENDING).findFirst().getDraw());
        db.close();
        // 131 is the 130 draws fetched earlier plus the one just published.
        assertEquals(131, keno.listView.getAdapter().getCount());
        assertEquals("Kỳ: #" + (last + 1), kyOfRow(keno.listView, 0));
        assertEquals("Kỳ: #" + last, kyOfRow(keno.listView, 1));
    }

    @Test
    public void otherGamesListTheirDrawsInTheirWidgets() {
        server.publishDraw("mega", 700, "03", "09", "17", "25", "38", "44");
        server.publishDraw("mega", 701, "01", "02", "13", "24", "35", "45");
        server.publishDraw("power", 900, "02", "11", "20", "31", "42", "50", "07");
        AnalysisActivity activity = Robolectric.buildActivity(AnalysisActivity.class).setup().get();
        assertEquals(5, activity.tabLayout.getTabCount());
        assertEquals("Mega 6/45", activity.tabLayout.getTabAt(2).getText().toString());

        // Selecting the tab loads its page, and idle waits for that page's fetch to finish.
        activity.tabLayout.getTabAt(2).select();
        TestEnv.idle();
        GameResultFragment mega = page(activity, GameResultFragment.class, "mega");
        assertEquals(2, mega.listView.getAdapter().getCount());
        assertEquals("Kỳ: #701", kyOfRow(mega.listView, 0));
        TextView firstBall = mega.listView.getAdapter().getView(0, null, mega.listView).findViewById(R.id.tvRow1);
        // Row 0 is draw 701, the newest, and its first number is "01".
        assertEquals("01", firstBall.getText().toString());

        activity.tabLayout.getTabAt(1).select();
        TestEnv.idle();
        GameResultFragment power = page(activity, GameResultFragment.class, "power");
        TextView powerBall = power.listView.getAdapter().getView(0, null, power.listView).findViewById(R.id.tvRow7);
        // The seventh widget holds Power's extra number, "07" in draw 900.
        assertEquals("07", powerBall.getText().toString());
    }
}
