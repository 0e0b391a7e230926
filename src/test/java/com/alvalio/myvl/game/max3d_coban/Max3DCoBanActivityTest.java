/*
 * Drives the Max3D basic screen against a stub server. setUp opens it through MaxGamePages, and
 * each test switches the play mode, fills rows, then saves to the cart or buys now. The checks
 * cover the generated numbers, the total with server.fee, the cart lines and the order the server
 * recorded. They also check that the screen returns to "Cơ bản" with its rows empty afterwards.
 */
package com.alvalio.myvl.game.max3d_coban;

import static com.alvalio.myvl.game.MaxGamePages.cart;
import static com.alvalio.myvl.game.MaxGamePages.choose;
import static com.alvalio.myvl.game.MaxGamePages.click;
import static com.alvalio.myvl.game.MaxGamePages.lines;
import static com.alvalio.myvl.game.MaxGamePages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.Records;
import backend.StubServer;
import unnamed.AppUtils;
import unnamed.CartItem;
import unnamed.NumberTicket;
import unnamed.PricePickFragment;

/** Max3D cơ bản, opened with a plain intent as the home screen opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class Max3DCoBanActivityTest {
    private StubServer server;
    private Max3DCoBanActivity a;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.start();
        a = MaxGamePages.open(Max3DCoBanActivity.class);
    }

    @After
    public void tearDown() {
        TestEnv.stop();
    }

    /**
     * Opens the pick page for the row's bet in selectedBets and taps the digits. It requires "HỢP
     * LỆ" before closing the page, so the digits given must form a complete bet.
     */
    private void fill(int row, String digits) throws Exception {
        View page = MaxGamePages.openPage(a, row, PricePickFragment.class, a.selectedBets.get(row)).getView();
        MaxGamePages.tapDigits(page, digits);
        assertEquals("HỢP LỆ", MaxGamePages.text(page, R.id.tvStatusInvalid));
        page.findViewById(R.id.btnPick).performClick();
        assertEquals(View.GONE, a.pickLayout.getVisibility());
    }

    @Test
    public void daoSoShowsAndSavesEveryOrderingAtItsPrice() throws Exception {
        click(a, R.id.btnSelectPlayMode);
        choose("Đảo số");
        fill(0, "112");
        MaxGamePages.savingWithNoDrawIsRefused(a);

        assertEquals(Arrays.asList("112", "121", "211"), texts(a.generatedNumbersLayout));
        assertEquals(AppUtils.formatVnd((int) (3 * 10000 * (1 + server.fee))), a.totalMoneyView.getText().toString());
        click(a, R.id.btnSaveAndPickOther);

        List<CartItem> cart = cart();
        assertEquals(1, cart.size());
        CartItem item = cart.get(0);
        assertEquals("max3d", item.game);
        assertEquals("daoso", item.type);
        assertEquals(Collections.singletonList("A 10 112"), lines(item));
        assertEquals(Collections.singletonList(server.nextDrawOnSale("max3d")), item.kys);
        assertEquals(30, item.money);
        assertEquals("Cơ bản", a.numberView.getText().toString());
        // Saving resets the mode label and leaves row A empty again.
        assertTrue(a.selectedBets.get(0).isInvalid());
    }

    @Test
    public void buyNowOrdersTheOmBetsThenStartsAgainInCoBan() {
        click(a, R.id.btnSelectPlayMode);
        choose("Ôm 1 vị trí");
        // radio2 puts the wildcard in the middle digit of every row, and auto-pick then fills all
        // six rows validly.
        click(a, R.id.radio2);
        click(a, R.id.btnAutoPick);
        for (NumberTicket bet : a.selectedBets) assertTrue(bet.values.get(1).equals("*") && !bet.isInvalid());

        click(a, R.id.btnBuyNow);
        TestEnv.idle();

        List<Records.Ticket> tickets = server.tickets(MaxGamePages.PHONE);
        assertEquals(1, tickets.size());
        Records.Ticket t = tickets.get(0);
        assertEquals("om1", t.type);
        assertEquals(Collections.singletonList(server.nextDrawOnSale("max3d")), t.orderTerm);
        assertEquals(6, t.sets.size());
        assertTrue(String.valueOf(((Map<?, ?>) t.sets.get(5)).get("F")).matches("\\d\\*\\d"));
        // Six sets at 100,000 each give 600,000 before the fee.
        assertEquals((long) ((1 + server.fee) * 600000), t.totalMoney);
        assertEquals("Cơ bản", a.numberView.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.group_om_1_vitri).getVisibility());
        assertTrue(a.selectedBets.get(0).isInvalid());
    }
}
