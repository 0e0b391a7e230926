/*
 * Drives the Max3D+ ôm screen, which has separate number slots. pick opens the custom picker from
 * a slot, taps digits into chooseFragment and closes it. The one test fills a group and a range
 * and sets the price. It then checks the combination list, the total, the cart lines, and that the
 * slots clear after saving.
 */
package com.alvalio.myvl.game.max3d_plus_om;

import static com.alvalio.myvl.game.MaxGamePages.cart;
import static com.alvalio.myvl.game.MaxGamePages.choose;
import static com.alvalio.myvl.game.MaxGamePages.click;
import static com.alvalio.myvl.game.MaxGamePages.lines;
import static org.junit.Assert.assertEquals;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.StubServer;
import unnamed.CartItem;

/** Max3D+ ôm, opened with a plain intent as the home screen opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class Max3DPlusOmActivityTest {
    private StubServer server;
    private Max3DPlusOmActivity a;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.start();
        a = MaxGamePages.open(Max3DPlusOmActivity.class);
    }

    @After
    public void tearDown() {
        TestEnv.stop();
    }

    /** Opens the picker from the row rowId, taps the digits and closes it. */
    private void pick(int rowId, String digits) {
        click(a, rowId);
        assertEquals(View.VISIBLE, a.customPickLayout.getVisibility());
        MaxGamePages.tapDigits(a.chooseFragment.getView(), digits);
        click(a, R.id.btnCloseSelectPage);
        assertEquals(View.GONE, a.customPickLayout.getVisibility());
    }

    @Test
    public void groupAndRangeSaveOneLinePerCombinationAtThePrice() {
        pick(R.id.layout_numbers1, "123");
        // "045055" fills the third slot with the range 045 to 055, eleven numbers, each paired
        // with 123.
        pick(R.id.layout_numbers3, "045055");
        click(a, R.id.btnSelectPrice);
        choose("20.000 VND");
        MaxGamePages.savingWithNoDrawIsRefused(a);

        assertEquals(11, a.generatedNumbersLayout.getChildCount());
        // Eleven lines at 20,000 each give 220,000, and the cart money of 220 is the same amount
        // in thousands.
        assertEquals("220.000 VND", a.totalView.getText().toString());
        click(a, R.id.btnSaveAndPickOther);

        List<CartItem> cart = cart();
        assertEquals(1, cart.size());
        CartItem item = cart.get(0);
        assertEquals("max3dplus", item.game);
        assertEquals("thuong", item.type);
        List<String> expected = new ArrayList<>();
        // Prefixing "0" works because n stays two digits long here, giving "045" up to "055".
        for (int n = 45; n <= 55; n++) expected.add("A 20 123 0" + n);
        assertEquals(expected, lines(item));
        assertEquals(Collections.singletonList(server.nextDrawOnSale("max3d")), item.kys);
        assertEquals(220, item.money);
        assertEquals("", a.numberView1.getText().toString());
    }
}
