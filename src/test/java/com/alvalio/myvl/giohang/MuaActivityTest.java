/*
 * Robolectric tests cover the cart screen, MuaActivity, over items written straight into
 * CartDatabase and a StubServer that TestEnv restarts around each test. Helpers seed items the way
 * the game screens store them, log in with a chosen balance, open the screen and wait for it to
 * settle, and lay out the RecyclerView so its rows can be clicked. Tests check the rows and
 * totals, deleting and editing rows, and the buy flow through its confirm, top-up and profile
 * dialogs, a ticket the server rejects, and a draw that has closed. Every expected amount comes
 * from the POWER and KENO constants, which already include each game's fee.
 */
package com.alvalio.myvl.giohang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;
import com.alvalio.myvl.TestEnv;
import com.alvalio.myvl.functions.tien.AddActivity;
import com.alvalio.myvl.game.MainGameActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.StubServer;
import io.realm.Sort;
import unnamed.AppUtils;
import unnamed.CartDatabase;
import unnamed.CartItem;
import unnamed.ConfigItem;
import io.realm.RealmList;
import unnamed.UserSession;

/** The cart screen: listing, checking and deleting, and buying against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class MuaActivityTest {
    /**
     * The number used both to log in and to look up the user's balance and tickets on the server.
     */
    private static final String PHONE = "84912345678";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.start();
    }

    @After
    public void tearDown() {
        TestEnv.stop();
    }

    /** Stores a cart item as the game screens do; its price is the stakes times the draws. */
    private static void seed(String game, String type, long time, boolean inCart, List<Integer> draws, ConfigItem... lines) {
        CartItem item = new CartItem();
        item.setGame(game);
        item.setType(type);
        item.setTime(time);
        item.setActive(inCart);
        RealmList<Integer> kys = new RealmList<>();
        kys.addAll(draws);
        item.setNumbers(kys);
        int stake = 0;
        for (ConfigItem line : lines) {
            item.getLines().add(line);
            stake += line.getCount();
        }
        // The stake is the sum of the line counts, times the number of draws. For example, two
        // lines of 10 over two draws give 40.
        item.setTotal(stake * draws.size());
        CartDatabase db = CartDatabase.getInstance();
        db.beginTransaction();
        db.addCart(item);
        db.commitTransaction();
        // Each helper gets its own instance and closes it after the commit, so the screen reads
        // the data from its own instance.
        db.close();
    }

    /** Newest first: power (2 draws, 2 groups) at row 0, keno (1 draw) at row 1. */
    private void seedKenoAndPower(String kenoNumbers) {
        // one draw later than the first on sale, so the sale stays open while the test runs
        int keno = server.nextDrawOnSale("keno") + 1;
        int power = server.nextDrawOnSale("power") + 1;
        // Keno gets time 1000 and power gets time 2000, so with newest first power is row 0 and
        // keno is row 1.
        seed("keno", "thuong", 1000, true, Arrays.asList(keno), new ConfigItem("A", 10, kenoNumbers));
        seed("power", "thuong", 2000, true, Arrays.asList(power, power + 1),
                new ConfigItem("A", 10, "01 02 03 04 05 06"), new ConfigItem("B", 10, "07 08 09 10 11 12"));
    }

    /** power 20k x 2 draws + 5% fee; keno 10k x 1 draw + 10% fee. */
    private static final long POWER = 42000;
    /**
     * POWER is two lines of 10 (20k) × 2 draws = 40000, × 1.05 = 42000; KENO is 10000 × 1.10 =
     * 11000. Their sum, 53000, is the whole cart.
     */
    private static final long KENO = 11000;

    /**
     * user_id is saved here because the profile test blanks it to make buying ask for the profile
     * first.
     */
    private void login(long money) {
        TestEnv.login(PHONE, "matkhau1", money);
        AppUtils.savePreference("name", "Nguyen Van A");
        AppUtils.savePreference("user_id", "012345678");
    }

    /**
     * Idles after setup so that loading the cart, and any server call it starts, has finished
     * before the test reads the screen.
     */
    private static MuaActivity open() {
        MuaActivity a = Robolectric.buildActivity(MuaActivity.class).setup().get();
        TestEnv.idle();
        return a;
    }

    /** Lays the list out and returns its row at the position. */
    private static View item(RecyclerView list, int position) {
        // Rows get view holders only after a layout, so the list is measured and laid out at an
        // exact 1200 × 6000 size large enough to hold the rows the tests use.
        list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1200, 6000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " shown", holder);
        return holder.itemView;
    }

    private static View row(MuaActivity a, int position) {
        return item(a.cartRecyclerView, position);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps "Thanh toán" and returns the dialog it shows. */
    private static AlertDialog clickBuy(MuaActivity a) {
        a.nextButton.performClick();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog) {
        // Idles after the click, because the positive button may start a server request whose
        // result the test then checks.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.idle();
    }

    private static List<CartItem> cart() {
        CartDatabase db = CartDatabase.getInstance();
        // Queries the way the screen lists items, in-cart items newest first, so indexes here
        // match row positions.
        List<CartItem> items = new ArrayList<>(db.where(CartItem.class).equalTo("order", true).sort("time", Sort.DESCENDING).findAll());
        db.close();
        return items;
    }

    private static String nextScreen(MuaActivity a) {
        // getNextStartedActivity pops the intent, so each started screen can be read only once.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void cartShowsEveryItemNewestFirstWithTheTotalAndFee() {
        login(1_000_000);
        seedKenoAndPower("05 12 33");
        // Seeded outside the cart, so the count below stays at 2 and the total leaves it out.
        seed("mega", "thuong", 3000, false, Arrays.asList(1), new ConfigItem("A", 10, "01 02 03 04 05 06"));
        MuaActivity a = open();

        assertEquals(2, a.cartRecyclerView.getAdapter().getItemCount());
        assertEquals(AppUtils.formatVndLong(POWER + KENO), a.totalMoneyView.getText().toString());
        View power = row(a, 0);
        assertEquals(AppUtils.formatVndLong(POWER), text(power, R.id.tvTotalMoney));
        // Power was seeded with two draws and two groups, so both inner lists have two entries.
        assertEquals(2, ((RecyclerView) power.findViewById(R.id.rcDrawInfo)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) power.findViewById(R.id.rcGroupNumber)).getAdapter().getItemCount());
        View keno = row(a, 1);
        // Row position 1 is shown as "#2", so the index is counted from one.
        assertEquals("#2", text(keno, R.id.tvIndex));
        assertEquals(AppUtils.formatVndLong(KENO), text(keno, R.id.tvTotalMoney));
    }

    @Test
    public void deletingTheCheckedItemLeavesTheOther() {
        login(1_000_000);
        seedKenoAndPower("05 12 33");
        MuaActivity a = open();

        // Checks power, so deleting has to leave only keno.
        row(a, 0).findViewById(R.id.checkbox).performClick();
        shadowOf(a).clickMenuItem(R.id.action_delete);
        TestEnv.idle();

        List<CartItem> left = cart();
        assertEquals(1, left.size());
        assertEquals("keno", left.get(0).getGame());
        // The selection list shrinks with the rows, and the remaining total is keno alone.
        assertEquals(1, a.selections.size());
        assertEquals(AppUtils.formatVndLong(KENO), a.totalMoneyView.getText().toString());

        // Select all followed by delete empties the cart.
        a.selectAllCheckBox.performClick();
        shadowOf(a).clickMenuItem(R.id.action_delete);
        TestEnv.idle();
        assertEquals(0, cart().size());
    }

    /** The group's delete button removes that group of its own row (not of the row at the group's index). */
    @Test
    public void removingANumberGroupOrARowChangesOnlyThatRow() {
        login(1_000_000);
        seedKenoAndPower("05 12 33");
        MuaActivity a = open();

        // Deletes group B, the group at index 1 in the power row. Keno has only one group, so if
        // the delete went by the group's index into the rows, keno would be hit instead.
        item(row(a, 0).findViewById(R.id.rcGroupNumber), 1).findViewById(R.id.btnDelete).performClick();
        TestEnv.idle();
        assertEquals(1, cart().get(0).getLines().size());
        assertEquals("A", cart().get(0).getLines().get(0).getTitle());
        assertEquals(1, cart().get(1).getLines().size());
        // Half of power's stake is gone: 42000 / 2 = 21000, plus 11000 for keno.
        assertEquals(AppUtils.formatVndLong(POWER / 2 + KENO), a.totalMoneyView.getText().toString());

        // Removing the keno row leaves power, and the selection list shrinks to one entry with it.
        row(a, 1).findViewById(R.id.btnRemoveItem).performClick();
        TestEnv.idle();
        assertEquals(1, cart().size());
        assertEquals("power", cart().get(0).getGame());
        assertEquals(1, a.selections.size());
    }

    /** Power: the draws ticked among the six on sale; Keno: a number of consecutive periods. The price follows. */
    @Test
    public void editingARowChangesItsDrawsAndPrice() {
        login(1_000_000);
        seedKenoAndPower("05 12 33");
        // Power was seeded on the two draws after this one, so the first option shown is this draw
        // and is unticked.
        int power = server.nextDrawOnSale("power");
        int keno = server.nextDrawOnSale("keno") + 1;
        MuaActivity a = open();

        row(a, 0).findViewById(R.id.btnEditDraw).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        CheckBox first = item((RecyclerView) dialog.findViewById(R.id.rc), 0).findViewById(R.id.cbOption);
        assertFalse(first.isChecked());
        first.performClick();
        press(dialog);
        // Ticking it gives three draws at a stake of 20, a price of 60.
        assertEquals(Arrays.asList(power, power + 1, power + 2), cart().get(0).getDraws());
        assertEquals(60, cart().get(0).getPrice());

        row(a, 1).findViewById(R.id.btnEditDraw).performClick();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The third option means three consecutive periods from the seeded period, a price of 3 ×
        // 10 = 30.
        item((RecyclerView) dialog.findViewById(R.id.rc), 2).findViewById(R.id.rbOption).performClick();
        press(dialog);
        assertEquals(Arrays.asList(keno, keno + 1, keno + 2), cart().get(1).getDraws());
        assertEquals(30, cart().get(1).getPrice());
        // 60 × 1.05 = 63, and 30 × 1.10 = 33, shown in thousands.
        assertEquals(AppUtils.formatVndLong(63000 + 33000), a.totalMoneyView.getText().toString());
    }

    @Test
    public void buyingWithEnoughBalanceEmptiesTheCartAndChargesTheTotal() {
        login(100_000);
        seedKenoAndPower("05 12 33");
        // MainGameActivity is created and stopped before the purchase, so restarting it later
        // shows whether its header picks up the new balance.
        ActivityController<MainGameActivity> main = Robolectric.buildActivity(MainGameActivity.class).setup().pause().stop();
        MuaActivity a = open();

        AlertDialog confirm = clickBuy(a);
        assertEquals("Bạn muốn thực hiện mua vé?", shadowOf(confirm).getMessage().toString());
        press(confirm);

        assertEquals(0, cart().size());
        assertEquals(0, a.cartRecyclerView.getAdapter().getItemCount());
        // 100000 − 42000 − 11000 = 47000, checked on the server and in the session.
        assertEquals(100_000 - POWER - KENO, server.user(PHONE).money);
        assertEquals(100_000 - POWER - KENO, UserSession.getBalance());
        assertEquals(AppUtils.formatVndLong(0), a.totalMoneyView.getText().toString());
        assertEquals(2, server.tickets(PHONE).size());
        assertEquals(View.GONE, a.loadingView.getVisibility());

        // The drawer header is read after restart and resume, the lifecycle steps a user returning
        // to the screen would cause.
        main.restart().resume();
        View header = ((NavigationView) main.get().findViewById(R.id.nav_view)).getHeaderView(0);
        assertTrue(text(header, R.id.tv_balance).contains(AppUtils.formatVndLong(100_000 - POWER - KENO)));
    }

    @Test
    public void buyingWithTooLittleBalanceOffersTopUpAndOrdersNothing() {
        // One short of the total, which is the smallest balance that is not enough.
        login(POWER + KENO - 1);
        seedKenoAndPower("05 12 33");
        MuaActivity a = open();

        AlertDialog dialog = clickBuy(a);
        assertEquals("Nạp tiền", shadowOf(dialog).getTitle().toString());
        press(dialog);

        // The positive button opens the top-up screen. The cart, the tickets and the balance all
        // stay as they were.
        assertEquals(AddActivity.class.getName(), nextScreen(a));
        assertEquals(2, cart().size());
        assertEquals(0, server.tickets(PHONE).size());
        assertEquals(POWER + KENO - 1, server.user(PHONE).money);
    }

    @Test
    public void buyingAsksForTicketsThenForTheProfileFirst() {
        login(1_000_000);
        MuaActivity a = open();
        // With an empty cart, buying only sends the user to MainGameActivity.
        press(clickBuy(a));
        assertEquals(MainGameActivity.class.getName(), nextScreen(a));

        // A blank user_id makes the next buy ask for the profile; the screen is reopened so it
        // reads the preference again.
        AppUtils.savePreference("user_id", "");
        seedKenoAndPower("05 12 33");
        a = open();
        AlertDialog dialog = clickBuy(a);
        assertEquals("Cập nhật thông tin cá nhân", shadowOf(dialog).getTitle().toString());
        press(dialog);
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(MainGameActivity.class.getName(), settings.getComponent().getClassName());
        // The profile request opens MainGameActivity with the action "settings", and no ticket is
        // bought.
        assertEquals("settings", settings.getAction());
        assertEquals(0, server.tickets(PHONE).size());
    }

    /** A rejected ticket stays with its own checkbox state, so a later delete removes it and nothing else. */
    @Test
    public void aRejectedTicketStaysAndKeepsItsSelection() {
        login(1_000_000);
        // With these keno numbers the server refuses the keno ticket: only POWER is charged, and
        // keno stays in the cart.
        seedKenoAndPower("05 12 99");
        MuaActivity a = open();
        // Checks the keno row before buying, so its checked flag must move with it to position 0
        // once power leaves the list.
        row(a, 1).findViewById(R.id.checkbox).performClick();

        press(clickBuy(a));

        assertEquals(1_000_000 - POWER, server.user(PHONE).money);
        assertEquals(1, cart().size());
        assertEquals("keno", cart().get(0).getGame());
        assertEquals(1, a.selections.size());
        // The one remaining flag is keno's own, still checked, so the delete below removes keno
        // and only keno.
        assertTrue(a.selections.get(0));
        shadowOf(a).clickMenuItem(R.id.action_delete);
        assertEquals(0, cart().size());
    }

    /** A draw that has closed is moved to the next draw on sale, then the order goes through. */
    @Test
    public void aClosedDrawIsMovedForwardBeforeOrdering() {
        login(1_000_000);
        int next = server.nextDrawOnSale("keno");
        // One draw before the first on sale, so this draw is already closed.
        seed("keno", "thuong", 1000, true, Arrays.asList(next - 1), new ConfigItem("A", 10, "05 12 33"));
        MuaActivity a = open();

        press(clickBuy(a));
        AlertDialog warning = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Quá thời hạn đặt vé", shadowOf(warning).getTitle().toString());
        assertEquals(0, server.tickets(PHONE).size());
        // Read again after the warning, because the draw on sale can move on while the test runs;
        // the ticket must go to whichever draw is on sale now.
        next = server.nextDrawOnSale("keno");
        press(warning);

        assertEquals(0, cart().size());
        assertEquals(1, server.tickets(PHONE).size());
        assertEquals(Arrays.asList(next), server.tickets(PHONE).get(0).orderTerm);
    }
}
