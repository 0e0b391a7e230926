/*
 * Drives the Keno ticket screen under Robolectric against a stub server that each test starts
 * afresh, with a user logged in holding 5,000,000 and a saved name and ID. Each test opens the
 * screen through open() and then acts through helpers that click views, force a measure and layout
 * so RecyclerView holders exist, answer the latest dialog, and drain the main looper after each
 * step so queued work runs before the next assertion. Outcomes are read from the activity's own
 * fields, from the cart rows in CartDatabase, and from the tickets and balance the stub server
 * recorded. setUp runs before open(), and tearDown stops the server after every test.
 */
package com.alvalio.myvl.game.keno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;
import com.alvalio.myvl.TestEnv;
import com.alvalio.myvl.functions.help.HelpActivity;
import com.alvalio.myvl.functions.tien.AddActivity;
import com.alvalio.myvl.game.MainGameActivity;
import com.alvalio.myvl.giohang.MuaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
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
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import backend.Records;
import backend.StubServer;
import unnamed.KenoBetRow;
import unnamed.AppUtils;
import unnamed.CartDatabase;
import unnamed.CartItem;
import unnamed.DrawCalendar;
import unnamed.DrawResult;
import unnamed.KenoFragment;
import unnamed.UserSession;

/** The Keno ticket screen, opened with a plain intent as the home screen opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class KenoActivityTest {
    /**
     * Account number used for login and again to look up this user's tickets and balance on the
     * server.
     */
    private static final String PHONE = "84912345678";
    private StubServer server;
    /**
     * Screen under test. It is set by open() or, in the countdown test, by that test's own
     * controller, so the helpers that read it only work after one of those has run.
     */
    private KenoActivity a;

    @Before
    public void setUp() throws Exception {
        // The non-empty user_id saved below is what lets buy-now get past the profile prompt; the
        // profile test blanks it to reach that prompt.
        server = TestEnv.start();
        TestEnv.login(PHONE, "matkhau1", 5_000_000);
        AppUtils.savePreference("name", "Nguyen Van A");
        AppUtils.savePreference("user_id", "012345678");
    }

    @After
    public void tearDown() {
        TestEnv.stop();
    }

    private void open() {
        // setup() takes the activity through create, start and resume, and TestEnv.idle() runs
        // before any test reads the screen.
        a = Robolectric.buildActivity(KenoActivity.class).setup().get();
        TestEnv.idle();
    }

    private static View item(View parent, int listId, int position) {
        RecyclerView list = parent.findViewById(listId);
        // A RecyclerView binds holders only after measure and layout, so the list is laid out at a
        // fixed tall size. findViewHolderForAdapterPosition returns null for an unbound position,
        // and the assert then names that position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("item " + position, holder);
        return holder.itemView;
    }

    private View row(int i) {
        return item(a.getWindow().getDecorView(), R.id.rcSelectKeno, i);
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        // A click may post its work, such as showing a dialog, so the main looper is drained
        // before the caller looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Picks option in the row's stake dialog (or any dialog_options dialog). */
    private void chooseOption(int option) {
        // The option is a zero-based adapter position in the dialog's list. On row B's stake
        // button option 1 gives "20k", and on the number-count button option 6 gives "7". The
        // dialog is confirmed only after the item click.
        Dialog d = ShadowDialog.getLatestDialog();
        item(d.findViewById(R.id.rc), R.id.rc, option).performClick();
        d.findViewById(R.id.btnConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks only the first count start periods from index from on that Keno sells at (07:40 to
     * 21:59) and returns their draw numbers. The twelve offered always hold two such, and the
     * last eleven one (orders skip the first, whose sale may close meanwhile).
     */
    private List<Integer> chooseStarts(int count, int from) {
        click(R.id.btnSelectStart);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        List<Integer> chosen = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            CheckBox box = (CheckBox) item(d.findViewById(R.id.rc), R.id.rc, i);
            // Each box's text is split on spaces: name[0] without its first character is the draw
            // number, and name[2] is the start time.
            String[] name = box.getText().toString().split(" ");
            // The time is compared as text, which orders correctly because it is fixed-width and
            // zero-padded, so "07:40" <= t < "22:00" keeps the window from 07:40 to 21:59. Boxes
            // before index from, or after count are chosen, are not wanted.
            boolean want = i >= from && chosen.size() < count && name[2].compareTo("07:40") >= 0 && name[2].compareTo("22:00") < 0;
            if (want) chosen.add(Integer.valueOf(name[0].substring(1)));
            // A box is toggled only when its state differs from the wanted one, so a start that
            // was checked beforehand ends up unchecked unless it is among those chosen.
            if (box.isChecked() != want) box.performClick();
        }
        positive(d);
        // Fails if the twelve offered starts hold fewer than count in-window ones at or after
        // index from.
        assertEquals(count, chosen.size());
        return chosen;
    }

    private static void positive(AlertDialog d) {
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private KenoFragment openPage(int row) {
        row(row).findViewById(R.id.flexPickNumber).performClick();
        assertEquals(View.VISIBLE, a.pickLayout.getVisibility());
        View root = a.getWindow().getDecorView();
        // The whole window is laid out so that the pick layout, just made visible, and the pages
        // inside it get a size and their fragment views.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The page is matched by identity against the row object in a.rows, not by position,
            // so the right page is found whatever order the fragment manager lists them in.
            if (f instanceof KenoFragment && ((KenoFragment) f).ticket == a.rows.get(row)) return (KenoFragment) f;
        }
        throw new AssertionError("no pick page for row " + row);
    }

    private void pick(int row, int... numbers) {
        View grid = openPage(row).getView();
        // Number n sits at adapter position n - 1 in the grid. After the taps the status must read
        // "Hợp lệ" before btnPick, and btnPick must then hide the pick layout.
        for (int n : numbers) item(grid, R.id.rcRow, n - 1).findViewById(R.id.tvNumber).performClick();
        assertEquals("Hợp lệ", text(grid, R.id.tvStatusInvalid));
        grid.findViewById(R.id.btnPick).performClick();
        assertEquals(View.GONE, a.pickLayout.getVisibility());
    }

    private void seedResult(int draw, String numbers) {
        DrawResult r = new DrawResult();
        // Each result is stored under the key "keno" + draw, e.g. "keno7". The first test seeds
        // draws 7 and 8 so that the analysis view has counts to show.
        r.key = "keno" + draw;
        r.game = "keno";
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
        // The results are copied into a plain list before close(), so callers can still read them
        // after the database is closed.
        List<CartItem> copy = new ArrayList<>(db.where(CartItem.class).findAll());
        db.close();
        return copy;
    }

    private static List<Long> longs(String[] numbers) {
        List<Long> out = new ArrayList<>();
        // The server-side sets hold the numbers as Long, so picked strings such as "05" become 5L
        // for assertEquals.
        for (String n : numbers) out.add(Long.parseLong(n));
        return out;
    }

    private long withFee(long vnd) {
        // The fee is a fraction added on top, and the cast truncates toward zero, so any
        // fractional part of the total is dropped.
        return (long) ((1 + server.feeKeno) * vnd);
    }

    @Test
    public void numbersPickedInTwoRowsAreSavedOncePerChosenStart() {
        // Number 01 is in both seeded draws and 02 only in draw 7. With analysis on, the grid
        // therefore shows "2" in red under 01 and "1" under 02.
        seedResult(7, "01-02-03-04-05-06-07-08-09-10-11-12-13-14-15-16-17-18-19-20");
        seedResult(8, "01-21-22-23-24-25-26-27-28-29-30-31-32-33-34-35-36-37-38-80");
        open();
        click(R.id.btnSelectKyMua);
        AlertDialog periods = ShadowAlertDialog.getLatestAlertDialog();
        // The second entry of the period-count dialog sets "2" periods, which is why each saved
        // item below lists start and start + 1.
        item(periods.findViewById(R.id.rc), R.id.rc, 1).performClick();
        positive(periods);
        assertEquals("2", text(a.getWindow().getDecorView(), R.id.tvNameKy));
        List<Integer> starts = chooseStarts(2, 0);
        assertEquals("...", text(a.getWindow().getDecorView(), R.id.tvNumberStart));

        View grid = openPage(0).getView();
        grid.findViewById(R.id.swAnalysis).performClick();
        assertEquals(View.VISIBLE, grid.findViewById(R.id.tvHelp).getVisibility());
        View one = item(grid, R.id.rcRow, 0);
        assertEquals("2", text(one, R.id.tvThongKe));
        assertEquals(Color.RED, ((TextView) one.findViewById(R.id.tvThongKe)).getCurrentTextColor());
        assertEquals("1", text(item(grid, R.id.rcRow, 1), R.id.tvThongKe));
        // Numbers are kept in sorted order: picking 80 then 5 shows 05 then 80, and picking 12, 3,
        // 9 is saved as "03    09    12".
        pick(0, 80, 5);
        pick(1, 12, 3, 9);
        assertEquals("05", text(row(0), R.id.tvNumber1));
        assertEquals("80", text(row(0), R.id.tvNumber2));
        row(1).findViewById(R.id.btnSelectMoney).performClick();
        chooseOption(1);
        assertEquals("20k", text(row(1), R.id.btnSelectMoney));
        // The total is 120,000 before the fee: 2 starts × 2 periods × (10,000 for A + 20,000 for
        // B).
        assertEquals(AppUtils.formatVndLong(withFee(120_000)), text(a.getWindow().getDecorView(), R.id.tvTotalMoney));

        click(R.id.btnSaveAndPickOther);
        assertEquals("Đã thêm vé vào giỏ hàng!", ShadowToast.getTextOfLatestToast());
        List<CartItem> cart = cart();
        assertEquals(2, cart.size());
        // There is one cart item per chosen start, in the order the starts were chosen.
        for (int k = 0; k < 2; k++) {
            CartItem item = cart.get(k);
            int start = starts.get(k);
            assertEquals("keno", item.game);
            assertEquals("thuong", item.type);
            assertTrue(item.order);
            assertEquals(Arrays.asList(start, start + 1), new ArrayList<>(item.kys));
            // Money is counted in thousands: 60 is (10 + 20) × 2 periods for one start.
            assertEquals(60, item.money);
            assertEquals(2, item.tickets.size());
            assertEquals("A", item.tickets.get(0).title);
            assertEquals(10, item.tickets.get(0).count);
            assertEquals("05    80", item.tickets.get(0).description);
            assertEquals("B", item.tickets.get(1).title);
            assertEquals(20, item.tickets.get(1).count);
            assertEquals("03    09    12", item.tickets.get(1).description);
        }
        // Saving empties the rows, and the cart badge counts both items.
        assertEquals("", a.rows.get(0).options[0]);
        assertEquals("2", a.cartCountText.getText().toString());

        click(R.id.btnNext);
        // btnNext opens the purchase screen, and the help menu item opens HelpActivity with the
        // content "keno".
        assertEquals(MuaActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        shadowOf(a).clickMenuItem(R.id.action_help);
        Intent help = shadowOf(a).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("keno", help.getStringExtra("content"));
    }

    @Test
    public void buyNowWithOneStartOrdersItOnTheServer() {
        open();
        // Skipping the first offered start avoids a start whose sale may close while the test
        // runs.
        int start = chooseStarts(1, 1).get(0);
        row(0).findViewById(R.id.btnAutoPick).performClick();
        // The numbers are cloned now so that the comparison below keeps the numbers that were
        // actually bought.
        String[] numbers = a.rows.get(0).options.clone();
        click(R.id.btnBuyNow);
        TestEnv.idle();

        List<Records.Ticket> tickets = server.tickets(PHONE);
        assertEquals(1, tickets.size());
        Records.Ticket t = tickets.get(0);
        assertEquals("keno", t.game);
        assertEquals("thuong", t.type);
        assertEquals(Arrays.asList(start), t.orderTerm);
        assertEquals(1, t.sets.size());
        assertEquals(longs(numbers), ((Map<?, ?>) t.sets.get(0)).get("A"));
        // One row at the default stake puts 10,000 in the set. The server charges that plus the
        // fee, and the session balance must match the server's balance after the order.
        assertEquals(10_000L, ((Map<?, ?>) t.sets.get(0)).get("money"));
        assertEquals(withFee(10_000), t.totalMoney);
        assertEquals(5_000_000 - t.totalMoney, server.user(PHONE).money);
        assertEquals(server.user(PHONE).money, UserSession.getBalance());
        assertEquals(a.getString(R.string.buy_success), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Buying now sends the order straight to the server, so nothing is left in the cart.
        assertEquals(0, cart().size());
    }

    @Test
    public void buyNowAsksForTheProfileThenForMoneyBeforeOrdering() {
        // A blank ID makes buy-now ask for the profile first; confirming that prompt opens
        // MainGameActivity with the action "settings".
        AppUtils.savePreference("user_id", "");
        open();
        chooseStarts(1, 1);
        row(0).findViewById(R.id.btnAutoPick).performClick();
        click(R.id.btnBuyNow);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Cập nhật thông tin cá nhân", shadowOf(d).getTitle().toString());
        positive(d);
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(MainGameActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("settings", settings.getAction());

        AppUtils.savePreference("user_id", "012345678");
        // With the profile restored and the session balance set to 10,999, buy-now shows the "Nạp
        // tiền" dialog instead, and confirming it opens AddActivity.
        UserSession.setMoney(10_999);
        click(R.id.btnBuyNow);
        d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Nạp tiền", shadowOf(d).getTitle().toString());
        positive(d);
        assertEquals(AddActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        TestEnv.idle();
        // Neither prompt orders anything, and row A keeps its auto-picked numbers.
        assertEquals(0, server.tickets(PHONE).size());
        assertTrue(a.rows.get(0).options[0].length() > 0);
    }

    private static long saleClose() {
        // The sale close is taken as 90 seconds before the date of the first period returned by
        // periodsFrom(1).
        return DrawCalendar.dateOfPeriod(DrawCalendar.periodsFrom(1).get(0)).getTime() - 90_000;
    }

    @Test
    public void theCountdownShowsTheTimeLeftUntilTheSaleCloses() throws Exception {
        // The close time is computed both before opening and after reading the screen, because the
        // period can roll over in between. The shown time must match either value within 3
        // seconds.
        long closeBefore = saleClose();
        ActivityController<KenoActivity> screen = Robolectric.buildActivity(KenoActivity.class).setup();
        a = screen.get();
        TestEnv.idle();
        String shown = "";
        // Polls up to 100 × 50 ms, about 5 seconds, for the countdown to show its first text.
        for (int i = 0; i < 100 && shown.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown = text(a.getWindow().getDecorView(), R.id.tvCountDown);
        }
        assertTrue(shown, shown.startsWith("Thời gian đặt vé còn: "));
        String[] hms = shown.substring(shown.lastIndexOf(' ') + 1).split(":");
        // The tail "H:M:S" is turned into milliseconds, e.g. "01:02:03" is (1 × 60 + 2) × 60 + 3 =
        // 3,723 s, or 3,723,000 ms.
        long left = ((Long.parseLong(hms[0]) * 60 + Long.parseLong(hms[1])) * 60 + Long.parseLong(hms[2])) * 1000;
        long now = System.currentTimeMillis();
        assertTrue(shown, Math.abs(closeBefore - now - left) < 3000 || Math.abs(saleClose() - now - left) < 3000);

        // Leaving the screen stops the countdown.
        screen.pause().stop().destroy();
        // After destroy the text is read once, then read again 1.5 seconds later. A countdown that
        // was still running would have changed its seconds by then.
        shadowOf(Looper.getMainLooper()).idle();
        shown = text(a.getWindow().getDecorView(), R.id.tvCountDown);
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, text(a.getWindow().getDecorView(), R.id.tvCountDown));
    }

    @Test
    public void autoPickFillsOnlyTheEmptyRowsWithDistinctNumbers() {
        open();
        pick(0, 44);
        // The screen-wide auto-pick keeps row A's 44 and fills rows B to F, with row i getting i +
        // 1 numbers.
        click(R.id.btnAutoPick);
        assertEquals("44", a.rows.get(0).options[0]);
        for (int i = 1; i < 6; i++) {
            String[] options = a.rows.get(i).options;
            assertEquals(i + 1, options.length);
            Set<String> seen = new HashSet<>();
            for (String n : options) {
                int v = Integer.parseInt(n);
                // Each number must be two characters long, within 1 to 80, and not repeated in its
                // row; HashSet.add returns false on a repeat.
                assertTrue(n, v >= 1 && v <= 80 && n.length() == 2 && seen.add(n));
            }
            assertEquals(options[0], text(row(i), R.id.tvNumber1));
        }
        // Six rows at the default 10,000 each give 60,000 before the fee.
        assertEquals(AppUtils.formatVndLong(withFee(60_000)), text(a.getWindow().getDecorView(), R.id.tvTotalMoney));
    }

    @Test
    public void aRowWithNoNumbersIsNotBought() {
        open();
        // With a start chosen but no numbers picked, saving only shows a toast.
        chooseStarts(1, 1);
        click(R.id.btnSaveAndPickOther);
        assertEquals("Bạn chưa chọn dải số nào!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cart().size());

        // One number on row B, which takes two: the row keeps its size and stays incomplete.
        View grid = openPage(1).getView();
        // Position 6 is the number 07.
        item(grid, R.id.rcRow, 6).findViewById(R.id.tvNumber).performClick();
        assertEquals("Chưa đủ bộ số", text(grid, R.id.tvStatusInvalid));
        assertEquals(2, a.rows.get(1).options.length);
        grid.findViewById(R.id.btnPick).performClick();
        // The pick page is closed while row B is still one number short, and then rows C and D get
        // auto-picked numbers.
        row(2).findViewById(R.id.btnAutoPick).performClick();
        row(3).findViewById(R.id.btnAutoPick).performClick();
        row(3).findViewById(R.id.btnSelectNumber).performClick();
        // Changing row D's count to 7 clears its numbers. The save below therefore stores only row
        // C: one ticket, with money 10 for the one start.
        chooseOption(6);
        assertEquals("7", text(row(3), R.id.btnSelectNumber));
        assertNull(a.rows.get(3).options[0]);
        click(R.id.btnSaveAndPickOther);
        List<CartItem> cart = cart();
        assertEquals(1, cart.size());
        assertEquals(1, cart.get(0).tickets.size());
        assertEquals("C", cart.get(0).tickets.get(0).title);
        assertEquals(10, cart.get(0).money);
    }

    /** At 21:05 the twelve starts run 21:10 to 21:50, then 06:00 to 07:00 the next morning. */
    @Test
    public void aStartBeforeSalesOpenStoresNoTicketOfTheOthers() {
        TimeZone zone = TimeZone.getDefault();
        long day = 86_400_000L;
        // Builds a zone offset that makes local time about 21:05: it takes 21:05 in milliseconds
        // minus the current UTC time of day and folds the result into the range -12 h to +12 h.
        // E.g. at 10:00 UTC the offset is +11:05; at 08:00 UTC the raw difference is 13:05, which
        // folds to -10:55 and gives 21:05 on the day before.
        long offset = Math.floorMod(21 * 3_600_000L + 5 * 60_000L - System.currentTimeMillis() % day + day / 2, day) - day / 2;
        // The zone's name is only a label.
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "21:05"));
        try {
            open();
            click(R.id.btnSelectStart);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            for (int i = 0; i < 12; i++) {
                CheckBox box = (CheckBox) item(d.findViewById(R.id.rc), R.id.rc, i);
                // Checks start 0 (21:10) and start 5 (06:00 the next morning) and unchecks all the
                // others.
                if (box.isChecked() != (i == 0 || i == 5)) box.performClick();
            }
            assertTrue(((CheckBox) item(d.findViewById(R.id.rc), R.id.rc, 5)).getText().toString().endsWith(" 06:00"));
            positive(d);
            row(0).findViewById(R.id.btnAutoPick).performClick();
            click(R.id.btnSaveAndPickOther);
            // One chosen start falls outside sale hours, and saving is refused for every start,
            // not only that one: the cart stays empty and row A keeps its numbers.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("My Lucky mở bán vé Keno từ 7h40."));
            assertEquals(0, cart().size());
            assertTrue(a.rows.get(0).options[0].length() > 0);
        } finally {
            // Restores the default zone so that later tests in the same JVM see the real time.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void kenoPlusBetsOnEvenOddWhenTheAccountHasIt() {
        open();
        click(R.id.btnSelectPlayMode);
        // Until the preference kenoplusenable is true, the play-mode button opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        AppUtils.savePreference("kenoplusenable", true);
        int start = chooseStarts(1, 1).get(0);
        click(R.id.btnSelectPlayMode);
        chooseOption(1);
        // The second mode switches the rows to even/odd bets: row A shows "Chẵn", starts at "0k"
        // and hides its number picker.
        assertEquals("Chẵn/Lẻ - Lớn/Nhỏ", text(a.getWindow().getDecorView(), R.id.tvNumberBao));
        assertEquals("Chẵn", text(row(0), R.id.tvLabelChanLe));
        assertEquals("0k", text(row(0), R.id.btnSelectMoney));
        assertEquals(View.GONE, row(0).findViewById(R.id.flexPickNumber).getVisibility());
        row(0).findViewById(R.id.btnSelectMoney).performClick();
        chooseOption(1);
        row(4).findViewById(R.id.btnAutoPick).performClick();
        String[] rowE = a.rows.get(4).options.clone();
        // The 20,000 before the fee covers row A's chosen stake and row E's auto-picked numbers.
        assertEquals(AppUtils.formatVndLong(withFee(20_000)), text(a.getWindow().getDecorView(), R.id.tvTotalMoney));

        click(R.id.btnBuyNow);
        TestEnv.idle();
        Records.Ticket t = server.tickets(PHONE).get(0);
        // The order is sent with type "morong", with A as "chan" and with row E's numbers as
        // Longs.
        assertEquals("morong", t.type);
        assertEquals(Arrays.asList(start), t.orderTerm);
        assertEquals("chan", ((Map<?, ?>) t.sets.get(0)).get("A"));
        assertEquals(longs(rowE), ((Map<?, ?>) t.sets.get(1)).get("E"));
        assertEquals(withFee(20_000), t.totalMoney);
    }
}
