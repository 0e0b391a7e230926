/*
 * Drives the ticket history screen with two Mega orders placed through ResultActivityTest.order
 * before the activity exists. The page is opened from the drawer, and its tab fragments are
 * checked after the stub server prints one ticket and cancels the other. tab() finds a child
 * TicketHistoryFragment by its type, and text() reads a TextView from a row of a nested
 * RecyclerView. The test refreshes the tabs after each server change and idles so the lists rebind
 * before rows are read. Finally it clicks the bought row's image control and reads the intent that
 * opens ImageActivity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;
import com.alvalio.myvl.TestEnv;
import com.alvalio.myvl.functions.history.resimage.ImageActivity;
import com.alvalio.myvl.functions.home.results.ResultActivityTest;
import com.alvalio.myvl.game.MainGameActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StubServer;

/** The ticket history from the drawer: ordered, bought and cancelled tickets as the server keeps them. */
@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.start();
        TestEnv.login(ResultActivityTest.PHONE, "secret1", 5_000_000L);
    }

    @After
    public void tearDown() {
        TestEnv.stop();
    }

    /**
     * Every child fragment is cast to TicketHistoryFragment, so any other child type throws
     * ClassCastException; no match fails with an AssertionError naming the type.
     */
    private static TicketHistoryFragment tab(HistoryFragment history, String type) {
        for (Fragment f : history.getChildFragmentManager().getFragments()) {
            if (type.equals(((TicketHistoryFragment) f).type)) return (TicketHistoryFragment) f;
        }
        throw new AssertionError("no tab " + type);
    }

    /**
     * Walks from root to the list, to its row-th child, to the view with the given id; getChildAt
     * sees only laid-out rows, so the list must have been idled after binding.
     */
    private static String text(View root, int list, int row, int id) {
        return ((TextView) ((RecyclerView) root.findViewById(list)).getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void printedTicketMovesFromOrderTabToBoughtTab() throws Exception {
        int draw = server.nextDrawOnSale("mega");
        String printed = ResultActivityTest.order("mega", draw, 1, 2, 3, 4, 5, 6);
        // The pause separates the two orders in time; the order tab lists the later one first, as
        // items.get(0) below expects.
        Thread.sleep(5);
        String cancelled = ResultActivityTest.order("mega", draw, 7, 8, 9, 10, 11, 12);

        MainGameActivity activity = Robolectric.buildActivity(MainGameActivity.class).setup().get();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_history, 0);
        TestEnv.idle();
        HistoryFragment history = (HistoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        TicketHistoryFragment order = tab(history, "order");
        assertEquals(2, order.items.size());
        assertEquals(cancelled, order.items.get(0).id);

        // Server-side changes reach the tabs only through the onRefresh calls that follow.
        server.printTicket(printed);
        server.cancelTicket(cancelled);
        TicketHistoryFragment bought = tab(history, "bought");
        order.onRefresh();
        bought.onRefresh();
        // Tab 1 is the bought list, tab 2 the cancelled one.
        history.tabLayout.getTabAt(1).select();
        TestEnv.idle();
        // After refreshing, the printed ticket has moved to bought and the cancelled one to
        // bought_cancel, which leaves the order tab empty.
        assertEquals(0, order.items.size());
        assertEquals(1, bought.items.size());
        View row = bought.historyList.getChildAt(0);
        // Numbers are zero-padded and spaced; non-breaking spaces become plain ones and trim drops
        // the padding before comparing.
        assertEquals("01   02   03   04   05   06", text(row, R.id.rcGroupNumber, 0, R.id.tvGroupNumber).replace('\u00a0', ' ').trim());
        assertEquals("#" + draw, text(row, R.id.rcDrawInfo, 0, R.id.tvDrawCode));

        history.tabLayout.getTabAt(2).select();
        TestEnv.idle();
        assertEquals(cancelled, tab(history, "bought_cancel").items.get(0).id);

        // Uses the bought row read before switching to tab 2.
        row.findViewById(R.id.viewImg).performClick();
        // The image screen is started through the application, so its intent is read from the
        // application's shadow.
        Intent images = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(printed, images.getStringExtra("imgId"));
        assertEquals(2, images.getIntExtra("ky", 0));
    }
}
