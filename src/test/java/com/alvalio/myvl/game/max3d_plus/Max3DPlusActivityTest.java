/*
 * Drives the Max3D+ screen against a stub server. setUp opens it through MaxGamePages, fill taps
 * six digits into a row's pick page, and each test then saves to the cart or buys now. The checks
 * cover the expanded numbers, the totals with server.fee, the cart line and the server order. They
 * also check that the mode returns to "Cơ bản".
 */
package com.alvalio.myvl.game.max3d_plus;

import static com.alvalio.myvl.game.MaxGamePages.cart;
import static com.alvalio.myvl.game.MaxGamePages.choose;
import static com.alvalio.myvl.game.MaxGamePages.click;
import static com.alvalio.myvl.game.MaxGamePages.lines;
import static com.alvalio.myvl.game.MaxGamePages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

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
import unnamed.PricePickFragment;

/** Max3D+, opened with a plain intent as the home screen opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class Max3DPlusActivityTest {
    private StubServer server;
    private Max3DPlusActivity a;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.start();
        a = MaxGamePages.open(Max3DPlusActivity.class);
    }

    @After
    public void tearDown() {
        TestEnv.stop();
    }

    private void fill(int row, String digits) throws Exception {
        // Unlike the basic screen's helper, this one does not check the status text before closing
        // the page.
        View page = MaxGamePages.openPage(a, row, PricePickFragment.class, a.pickRows.get(row)).getView();
        MaxGamePages.tapDigits(page, digits);
        page.findViewById(R.id.btnPick).performClick();
        assertEquals(View.GONE, a.pickLayout.getVisibility());
    }

    @Test
    public void daoSoThuNhatShowsAndSavesEveryOrderingAtItsPrice() throws Exception {
        click(a, R.id.btnSelectPlayMode);
        choose("Đảo số thứ nhất");
        // The six digits are two numbers, and only the first is permuted: 112, 121 and 211, each
        // paired with 456, cost 30,000 plus the fee in all. The cart keeps one line with the
        // digits as entered.
        fill(0, "112456");
        MaxGamePages.savingWithNoDrawIsRefused(a);

        assertEquals(Arrays.asList("112 456", "121 456", "211 456"), texts(a.generatedNumbersLayout));
        assertEquals(AppUtils.formatVnd((int) (30000 * (1 + server.fee))), a.totalMoneyText.getText().toString());
        click(a, R.id.btnSaveAndPickOther);

        List<CartItem> cart = cart();
        assertEquals(1, cart.size());
        CartItem item = cart.get(0);
        assertEquals("max3dplus", item.game);
        assertEquals("daoso1", item.type);
        assertEquals(Collections.singletonList("A 10 112 456"), lines(item));
        // The draw comes from the "max3d" schedule even though the game is stored as "max3dplus".
        assertEquals(Collections.singletonList(server.nextDrawOnSale("max3d")), item.kys);
        assertEquals(30, item.money);
        assertEquals("Cơ bản", a.numberBaoText.getText().toString());
    }

    @Test
    public void buyNowOrdersAnOm2RowThenStartsAgainInCoBan() throws Exception {
        click(a, R.id.btnSelectPlayMode);
        choose("Ôm 2 vị trí");
        fill(0, "*12*45");
        // Each "*" expands to ten digits, so two wildcards give 10 × 10 = 100 numbers. These cost
        // 100 × 10,000 plus the fee, and the server receives the pair still in wildcard form.
        assertEquals(100, a.generatedNumbersLayout.getChildCount());

        click(a, R.id.btnBuyNow);
        TestEnv.idle();

        List<Records.Ticket> tickets = server.tickets(MaxGamePages.PHONE);
        assertEquals(1, tickets.size());
        Records.Ticket t = tickets.get(0);
        assertEquals("om2", t.type);
        assertEquals(Arrays.asList("*12", "*45"), ((Map<?, ?>) t.sets.get(0)).get("A"));
        assertEquals((long) ((1 + server.fee) * 100 * 10000), t.totalMoney);
        assertEquals("Cơ bản", a.numberBaoText.getText().toString());

        // Choosing Ôm 2 vị trí again after moving a position leaves only the default pair checked.
        click(a, R.id.btnSelectPlayMode);
        choose("Ôm 2 vị trí");
        // After moving one position to radio12, choosing the mode again must restore the default
        // pair, radio14 and radio11.
        click(a, R.id.radio12);
        click(a, R.id.btnSelectPlayMode);
        choose("Ôm 2 vị trí");
        assertTrue(((RadioButton) a.findViewById(R.id.radio14)).isChecked());
        assertTrue(((RadioButton) a.findViewById(R.id.radio11)).isChecked());
        assertFalse(((RadioButton) a.findViewById(R.id.radio12)).isChecked());
    }
}
