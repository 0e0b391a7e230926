/*
 * Runs the Mega 6/45 and Power 6/55 ticket screens through the same tests, once for each row of
 * games(), where max is the highest number in the game. Helpers lay views out at a fixed size so
 * RecyclerView binds the rows asked for. They also open pick pages, set the draw and play dialogs,
 * and seed draw results into CartDatabase. Tests then check row tags, on-screen totals, and cart
 * items stored in CartDatabase; the buying test checks the ticket and balance on StubServer
 * instead. Cart items hold prices in thousands of VND, while the screen and server use VND with
 * the server fee added through withFee.
 */
package com.alvalio.myvl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;
import com.alvalio.myvl.TestEnv;
import com.alvalio.myvl.game.mega.MegaActivity;
import com.alvalio.myvl.game.power.PowerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.Records;
import backend.StubServer;
import io.realm.RealmResults;
import unnamed.AppUtils;
import unnamed.CartDatabase;
import unnamed.CartItem;
import unnamed.DrawResult;
import unnamed.MegaPickFragment;
import unnamed.MegaPowerRow;

/** Mega 6/45 and Power 6/55 ticket screens, each run for both games. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class MegaPowerTicketTest {
    private static final String PHONE = "84912345678";

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> games() {
        // Each row gives the game key, the screen class and the highest number. The name pattern
        // puts the game key in each test's name.
        return Arrays.asList(new Object[][]{{"mega", MegaActivity.class, 45}, {"power", PowerActivity.class, 55}});
    }

    private final String game;
    private final Class<? extends FragmentActivity> screen;
    private final int max;
    private StubServer server;
    /**
     * Set by open(), which every test calls before touching the screen.
     */
    private FragmentActivity a;

    public MegaPowerTicketTest(String game, Class<? extends FragmentActivity> screen, int max) {
        this.game = game;
        this.screen = screen;
        this.max = max;
    }

    @Before
    public void setUp() throws Exception {
        server = TestEnv.start();
        TestEnv.login(PHONE, "matkhau1", 5_000_000);
        AppUtils.savePreference("name", "Nguyen Van A");
        // The name and id preferences, together with the 5.000.000 balance, give the profile and
        // funds that buying needs.
        AppUtils.savePreference("user_id", "012345678");
    }

    @After
    public void tearDown() {
        TestEnv.stop();
    }

    private void open() {
        a = Robolectric.buildActivity(screen).setup().get();
        TestEnv.idle();
    }

    private ArrayList<MegaPowerRow> rows() {
        // Both screens keep their rows in a field of the same name, but the classes differ, so the
        // cast follows the runtime type.
        return a instanceof MegaActivity ? ((MegaActivity) a).rows : ((PowerActivity) a).rows;
    }

    private static void layout(View v) {
        // An exact 1080 by 6000 measure makes RecyclerView bind enough holders. Without layout,
        // findViewHolderForAdapterPosition returns null for unbound positions.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 6000);
    }

    private static View item(View parent, int listId, int position) {
        RecyclerView list = parent.findViewById(listId);
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Fails and reports the position when that item was never bound.
        assertNotNull("item " + position, holder);
        return holder.itemView;
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        // Drains the main looper so work posted by the click has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The draw dialog: only the draws at these offsets from the next one stay checked. */
    private void chooseDraws(Integer... offsets) {
        click(R.id.btnSelectKy);
        Dialog d = ShadowDialog.getLatestDialog();
        // Checkbox ids are 0 to 5, one per draw offset. A box is clicked only when its state
        // differs from the wanted one, so calling with no offsets unchecks every box.
        for (int i = 0; i < 6; i++) {
            CheckBox box = d.findViewById(i);
            if (box.isChecked() != Arrays.asList(offsets).contains(i)) box.performClick();
        }
        d.findViewById(R.id.btn_confirm).performClick();
    }

    private void choosePlay(int option) {
        click(R.id.btnSelectBao);
        Dialog d = ShadowDialog.getLatestDialog();
        // View.findViewById matches the view itself, so the list passed as parent is found under
        // R.id.rc.
        item(d.findViewById(R.id.rc), R.id.rc, option).findViewById(R.id.rbOption).performClick();
        d.findViewById(R.id.btnConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps row's numbers and returns its pick page. */
    private MegaPickFragment openPage(int row) {
        // Tapping the row's number field shows the pick layout, which holds one page per row.
        item(a.findViewById(android.R.id.content), R.id.rcSelectPower, row).findViewById(R.id.tbPickNumber).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.pickLayout).getVisibility());
        // Lays out the whole window so the newly shown page's grid can bind holders.
        layout(a.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The page is matched by the identity of its pickState with the row object, not by
            // position.
            if (f instanceof MegaPickFragment && ((MegaPickFragment) f).pickState == rows().get(row)) return (MegaPickFragment) f;
        }
        throw new AssertionError("no pick page for row " + row);
    }

    private void seedResult(int draw, String numbers) {
        DrawResult r = new DrawResult();
        // The key joins game and draw, for example mega7, so results of the two games do not
        // collide.
        r.key = game + draw;
        r.game = game;
        r.draw = draw;
        r.numbers = numbers;
        CartDatabase db = CartDatabase.getInstance();
        db.beginTransaction();
        db.save(r);
        db.commitTransaction();
        db.close();
    }

    private static List<CartItem> cart() {
        CartDatabase db = CartDatabase.getInstance();
        RealmResults<CartItem> items = db.where(CartItem.class).findAll();
        List<CartItem> copy = new ArrayList<>(items);
        db.close();
        return copy;
    }

    private void assertDistinctInRange(String[] tags) {
        Set<String> seen = new HashSet<>();
        for (String t : tags) {
            int n = Integer.parseInt(t);
            // Each tag must be two digits, from 01 up to max, and not repeated within the same
            // row.
            assertTrue(t, n >= 1 && n <= max && t.length() == 2 && seen.add(t));
        }
    }

    private long withFee(long vnd) {
        // Adds the server's fee fraction and truncates the result to whole VND.
        return (long) ((1 + server.fee) * vnd);
    }

    @Test
    public void sixNumbersPickedOnTheGridAreSavedWithTheChosenDrawsAndPrice() {
        // Number 1 appears in both seeded draws and number 2 only in the first, which the analysis
        // counts then show.
        seedResult(7, "01-02-03-04-05-06");
        seedResult(8, "01-10-20-30-40-" + max);
        open();
        int next = server.nextDrawOnSale(game);
        assertTrue(text(a.getWindow().getDecorView(), R.id.tvNumberStart).startsWith("#" + next + " - "));
        // Offsets 1 and 2 select draws next+1 and next+2, which are checked later in kys.
        chooseDraws(1, 2);

        MegaPickFragment page = openPage(0);
        View grid = page.getView();
        grid.findViewById(R.id.swAnalysis).performClick();
        View one = item(grid, R.id.rcRow, 0);
        // Number 1, drawn twice, is counted 2 and shown in red.
        assertEquals("2", text(one, R.id.tvThongKe));
        assertEquals(Color.RED, ((TextView) one.findViewById(R.id.tvThongKe)).getCurrentTextColor());
        assertEquals("1", text(item(grid, R.id.rcRow, 1), R.id.tvThongKe));
        // Picks max first; the grid row for number n sits at position n - 1.
        for (int n : new int[]{max, 3, 9, 17, 28, 41}) {
            item(grid, R.id.rcRow, n - 1).findViewById(R.id.tvNumber).performClick();
        }
        // A seventh number, 5, is refused because six are already chosen.
        item(grid, R.id.rcRow, 4).findViewById(R.id.tvNumber).performClick();
        assertEquals("Bộ số đã đủ!", ShadowToast.getTextOfLatestToast());
        assertEquals("Hợp lệ", text(grid, R.id.tvStatusInvalid));
        grid.findViewById(R.id.btnPick).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.pickLayout).getVisibility());
        // One set at 10.000 VND per draw over two draws is 20.000 before the fee.
        assertEquals(AppUtils.formatVndLong(withFee(20_000)), text(a.getWindow().getDecorView(), R.id.tvTotalMoney));

        click(R.id.btnSaveAndPickOther);
        List<CartItem> cart = cart();
        assertEquals(1, cart.size());
        CartItem item = cart.get(0);
        assertEquals(game, item.game);
        assertEquals("thuong", item.type);
        assertEquals(Arrays.asList(next + 1, next + 2), new ArrayList<>(item.kys));
        // Money is in thousands: 10 per draw times 2 draws.
        assertEquals(20, item.money);
        assertEquals(1, item.tickets.size());
        assertEquals("A", item.tickets.get(0).title);
        assertEquals(10, item.tickets.get(0).count);
        // Numbers are stored ascending and zero-padded, so max, although picked first, comes last.
        assertEquals("03    09    17    28    41    " + max, item.tickets.get(0).description);
        // Saving clears the rows, so the total drops to 0.
        assertEquals(AppUtils.formatVndLong(0), text(a.getWindow().getDecorView(), R.id.tvTotalMoney));
    }

    @Test
    public void aBaoFivePlayPricesEveryNumberThatCanCompleteTheSet() {
        open();
        // Passing no offsets unchecks every draw, so the save below must be refused.
        chooseDraws();
        choosePlay(1);
        assertEquals("Bao 5", text(a.getWindow().getDecorView(), R.id.tvNumberBao));
        click(R.id.btnAutoPick);
        for (MegaPowerRow row : rows()) {
            // Bao 5 auto pick gives every row exactly five tags.
            assertEquals(5, row.tags.length);
            assertDistinctInRange(row.tags);
        }
        click(R.id.btnSaveAndPickOther);
        assertEquals("Bạn chưa chọn kỳ quay nào!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cart().size());
        chooseDraws(1);
        // Five chosen numbers leave max - 5 numbers that can complete a six-number set, each
        // costing 10 thousand. That gives 400 for Mega and 500 for Power.
        int price = 10 * (max - 5);
        // Six rows at that price, shown in VND: 2.400.000 for Mega before the fee.
        assertEquals(AppUtils.formatVndLong(withFee(6 * price * 1000L)), text(a.getWindow().getDecorView(), R.id.tvTotalMoney));

        click(R.id.btnSaveAndPickOther);
        CartItem item = cart().get(0);
        assertEquals("bao5", item.type);
        assertEquals(6, item.tickets.size());
        // The last row's count equals the per-row price.
        assertEquals(price, item.tickets.get(5).count);
        assertEquals(6 * price, item.money);
    }

    @Test
    public void buyNowOrdersTheTicketOnTheServer() {
        open();
        chooseDraws(1);
        click(R.id.btnAutoPick);
        List<Long> rowA = new ArrayList<>();
        // Row A's picks as numbers, compared later with the set the server stored under key A.
        for (String n : rows().get(0).tags) rowA.add(Long.parseLong(n));
        click(R.id.btnBuyNow);
        TestEnv.idle();

        List<Records.Ticket> tickets = server.tickets(PHONE);
        assertEquals(1, tickets.size());
        Records.Ticket t = tickets.get(0);
        assertEquals(game, t.game);
        assertEquals("thuong", t.type);
        assertEquals(Arrays.asList(server.nextDrawOnSale(game) + 1), t.orderTerm);
        assertEquals(6, t.sets.size());
        assertEquals(rowA, ((Map<?, ?>) t.sets.get(0)).get("A"));
        // Six auto-picked sets at 10.000 VND for one draw come to 60.000 before the fee.
        assertEquals(withFee(60_000), t.totalMoney);
        // The server deducted the charged total from the 5.000.000 balance.
        assertEquals(5_000_000 - t.totalMoney, server.user(PHONE).money);
        assertEquals(a.getString(R.string.buy_success), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Buying now leaves nothing in the cart.
        assertEquals(0, cart().size());
    }

    /** Bao 18 (18 numbers a row), so a number out of range would hardly go unseen. */
    @Test
    public void autoPickGivesDistinctNumbersInRange() {
        open();
        // With no numbers picked, saving is refused before any draw check.
        click(R.id.btnSaveAndPickOther);
        assertEquals("Bạn chưa chọn dải số nào!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cart().size());
        choosePlay(11);

        View rowA = item(a.findViewById(android.R.id.content), R.id.rcSelectPower, 0);
        rowA.findViewById(R.id.btnAutoPick).performClick();
        assertDistinctInRange(rows().get(0).tags);
        // Row B was never touched, so its tags are still null.
        assertNull(rows().get(1).tags[0]);
        item(a.findViewById(android.R.id.content), R.id.rcSelectPower, 0).findViewById(R.id.btnAutoPick).performClick();
        // A second tap on the same row's auto pick clears the row, leaving empty tags.
        assertEquals("", rows().get(0).tags[0]);

        // Row B's page has its own auto pick, and the page reports the resulting set as valid.
        MegaPickFragment page = openPage(1);
        page.getView().findViewById(R.id.btnAutoPick).performClick();
        assertDistinctInRange(rows().get(1).tags);
        assertEquals("Hợp lệ", text(page.getView(), R.id.tvStatusInvalid));

        // The screen-level auto pick fills every row.
        click(R.id.btnAutoPick);
        for (MegaPowerRow row : rows()) assertDistinctInRange(row.tags);
    }
}
