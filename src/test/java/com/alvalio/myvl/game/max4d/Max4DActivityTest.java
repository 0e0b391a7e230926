/*
 * Robolectric tests drive the Max 4D screen through the shared MaxGamePages helpers against a
 * StubServer that TestEnv starts before each test and stops after it. setUp opens the activity
 * after the server is up, so every test begins with a fresh screen and an empty cart. Tests fill
 * number groups on NumberSelectionFragment pages, pick draws or a play mode, and then check the
 * shown total, the saved cart item or the tickets the server recorded. Prices are read from the
 * server's fee, so the expected totals follow whatever fee the server reports.
 */
package com.alvalio.myvl.game.max4d;

import static com.alvalio.myvl.game.MaxGamePages.cart;
import static com.alvalio.myvl.game.MaxGamePages.choose;
import static com.alvalio.myvl.game.MaxGamePages.click;
import static com.alvalio.myvl.game.MaxGamePages.lines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.alvalio.myvl.R;
import com.alvalio.myvl.TestEnv;
import com.alvalio.myvl.game.MaxGamePages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.Records;
import backend.StubServer;
import unnamed.AppUtils;
import unnamed.CartItem;
import unnamed.NumberSelectionFragment;
import unnamed.NumberTicket;

/** Max 4D, opened with a plain intent as the home screen opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class Max4DActivityTest {
    /**
     * Replaced in every setUp; read for the fee, the next draw on sale and the tickets bought.
     */
    private StubServer server;
    private Max4DActivity a;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.start();
        a = MaxGamePages.open(Max4DActivity.class);
    }

    @After
    public void tearDown() {
        TestEnv.stop();
    }

    /**
     * Opens the selection page for the group at this index and hands it that group's NumberTicket.
     * The index must lie within a.numberGroups.
     */
    private View openPage(int group) throws Exception {
        return MaxGamePages.openPage(a, group, NumberSelectionFragment.class, a.numberGroups.get(group)).getView();
    }

    /**
     * Types the digits on the group's page and confirms them with btnPick. The assert requires the
     * pick layout to be hidden afterwards, so a rejected entry fails here and not in a later
     * check.
     */
    private void fill(int group, String digits) throws Exception {
        View page = openPage(group);
        MaxGamePages.tapDigits(page, digits);
        page.findViewById(R.id.btnPick).performClick();
        assertEquals(View.GONE, a.pickLayout.getVisibility());
    }

    @Test
    public void twoGroupsOverTwoDrawsSaveWithTheirPrice() throws Exception {
        fill(0, "1234");
        fill(1, "5678");
        // Runs while no draw has been chosen yet, so it has to come before the draw dialog below.
        MaxGamePages.savingWithNoDrawIsRefused(a);
        click(a, R.id.btnSelectKyMua);
        Dialog draws = ShadowDialog.getLatestDialog();
        // The item later holds draws first and first + 1, so this click, together with the
        // dialog's initial state, gives two consecutive draws.
        draws.findViewById(1).performClick();
        draws.findViewById(R.id.btn_confirm).performClick();

        // Two groups at a stake of 10 over two draws is 40, shown as 40000 before the fee. For
        // example, a fee of 0.05 gives 1.05 × 40000 = 42000, and the int cast drops any fraction.
        assertEquals(AppUtils.formatVnd((int) ((1 + server.fee) * 40000)), a.totalView.getText().toString());
        click(a, R.id.btnSaveAndPickOther);

        List<CartItem> cart = cart();
        assertEquals(1, cart.size());
        CartItem item = cart.get(0);
        assertEquals("max4d", item.game);
        assertEquals("thuong", item.type);
        // Each line reads group title, stake and digits, in the order the groups were filled.
        assertEquals(Arrays.asList("A 10 1234", "B 10 5678"), lines(item));
        int first = server.nextDrawOnSale("max4d");
        assertEquals(Arrays.asList(first, first + 1), item.kys);
        assertEquals(40, item.money);
        // After the save, group 0 counts as invalid again, so the next order starts from empty
        // groups.
        assertTrue(a.numberGroups.get(0).isInvalid());
    }

    @Test
    public void baoRefusesFourEqualDigitsPricesEveryOrderingAndBuysNow() throws Exception {
        click(a, R.id.btnSelectPlayMode);
        choose("Bao");
        View page = openPage(0);
        // Four equal digits are refused with a toast before btnPick is ever reached.
        MaxGamePages.tapDigits(page, "1111");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("4 số giống nhau"));
        // The page must end up holding 1112, which the ticket shows below.
        MaxGamePages.tapDigits(page, "***2");
        // In Bao mode the four orderings at a stake of 10 each give 40, and so the same 40000
        // before the fee as two groups over two draws.
        page.findViewById(R.id.btnPick).performClick();
        // 1112, 1121, 1211, 2111
        assertEquals(AppUtils.formatVnd((int) ((1 + server.fee) * 40000)), a.totalView.getText().toString());

        click(a, R.id.btnBuyNow);
        // Lets the purchase request reach the server before the tickets are read.
        TestEnv.idle();

        List<Records.Ticket> tickets = server.tickets(MaxGamePages.PHONE);
        assertEquals(1, tickets.size());
        Records.Ticket t = tickets.get(0);
        assertEquals("bao", t.type);
        // Each entry of sets maps a group title to its digits, and only the picked form 1112 is
        // stored under A.
        assertEquals("1112", ((Map<?, ?>) t.sets.get(0)).get("A"));
        assertEquals((long) ((1 + server.fee) * 40000), t.totalMoney);
        // After buying, the screen goes back to mode 0, labelled "Cơ bản".
        assertEquals(0, a.playMode);
        assertEquals("Cơ bản", a.playModeView.getText().toString());
    }

    /** 16 dp of side padding and 8 dp between pages at 120 dpi. */
    @Test
    @Config(qualifiers = "+ldpi")
    public void theOrderPagesAreSpacedInDensityPixels() {
        // At ldpi a dp is 120/160 = 0.75 px, so 16 dp of padding is 12 px.
        assertEquals(12, a.orderPager.getPaddingLeft());
        // 8 dp × 0.75 = 6 px between pages.
        assertEquals(6, a.orderPager.getPageMargin());
    }

    @Test
    public void autoPickFillsOnlyInvalidGroupsWithAnyDigit() throws Exception {
        fill(0, "1234");
        // Group 0 already holds 1234, so auto pick has to leave it as it is and fill only the
        // groups still invalid.
        click(a, R.id.btnAutoPick);

        assertEquals(Arrays.asList("1", "2", "3", "4"), a.numberGroups.get(0).values);
        for (NumberTicket group : a.numberGroups) assertTrue(!group.isInvalid());
        Set<String> digits = new HashSet<>();
        // If randomize draws each digit uniformly, 200 tries miss some digit with a chance of
        // about 10 × 0.9^200, roughly 7 in a billion.
        for (int i = 0; i < 200; i++) {
            // A one-slot ticket, so values.get(0) is the single random digit.
            NumberTicket ticket = new NumberTicket("A", Arrays.asList(""), "");
            ticket.randomize();
            digits.add(ticket.values.get(0));
        }
        assertEquals(10, digits.size());
    }
}
