/*
 * Tests ResultActivity for one draw. Each test orders tickets through the app's order call, has
 * the server print them, and publishes the draw. It then runs ResultFetchTask so the draw is in
 * the local database before the screen opens. A screen opens either with the game as the intent
 * action and "ky"/"numbers" extras, or through the "luckyluke.showresult" push with a JSON "data"
 * extra. A later push to the same activity switches it to the new draw. rows keys each ticket row
 * by its numbers text.
 */
package com.alvalio.myvl.functions.home.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;
import com.alvalio.myvl.TestEnv;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import backend.StubServer;
import unnamed.AppUtils;
import unnamed.CartDatabase;
import unnamed.ResultFetchTask;

/** A draw's detail: its numbers and date, and the user's tickets for it with their prizes. */
@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {
    /**
     * Shared with other tests, because order finds the new ticket under this phone.
     */
    public static final String PHONE = "84912345678";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.start();
        TestEnv.login(PHONE, "secret1", 5_000_000L);
    }

    @After
    public void tearDown() {
        TestEnv.stop();
    }

    /** Orders a one-set "thuong" ticket for the draw, as the cart does, and returns its server id. */
    public static String order(String game, int draw, int... numbers) throws Exception {
        // One set, "A", holds the chosen numbers.
        JSONObject set = new JSONObject().put("A", new JSONArray(numbers)).put("money", 10000);
        JSONObject ticket = new JSONObject().put("game", game).put("type", "thuong").put("total_money", 20000)
                .put("order_term", new JSONArray().put(draw)).put("ticket", new JSONArray().put(set));
        // Posted as the user signed in by setUp.
        JSONObject answer = AppUtils.postWithToken("https://lottery.example/api/v1/order",
                new JSONObject().put("tickets", new JSONArray().put(ticket)));
        // The first result code must be 2000, otherwise the test fails here.
        assertEquals(2000, answer.getJSONArray("results").getInt(0));
        // The ticket just ordered is taken as the last one in the server's list for this phone.
        return TestEnv.server.tickets(PHONE).get(TestEnv.server.tickets(PHONE).size() - 1).id;
    }

    private static void storeDraws(String game) {
        CartDatabase db = CartDatabase.getInstance();
        // TestEnv.idle waits for this AsyncTask through its counting executor before the database
        // is closed.
        new ResultFetchTask(game, 0, db).execute();
        TestEnv.idle();
        db.close();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Prize text and money of each ticket row shown. */
    private static Map<String, String> rows(ResultActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rcResult);
        Map<String, String> rows = new HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            RecyclerView numbers = row.findViewById(R.id.rcGroupNumber);
            // Non-breaking spaces become plain spaces and the ends are trimmed, giving keys like
            // "03   09   17   01   02   04". Each value is "prize text | money".
            rows.put(text(numbers.getChildAt(0), R.id.tvGroupNumber).replace('\u00a0', ' ').trim(),
                    text(row, R.id.tvGiaiThuong) + " | " + text(row, R.id.tvMoney));
        }
        return rows;
    }

    @Test
    public void megaDrawShowsNumbersDateAndEachTicketsPrize() throws Exception {
        int draw = server.nextDrawOnSale("mega");
        // The first ticket shares 03, 09 and 17 with the published draw; the second ticket shares
        // no number with it.
        server.printTicket(order("mega", draw, 3, 9, 17, 1, 2, 4));
        server.printTicket(order("mega", draw, 5, 6, 7, 8, 10, 11));
        server.publishDraw("mega", draw, "03", "09", "17", "25", "38", "44");
        storeDraws("mega");

        // The intent action names the game.
        Intent intent = new Intent("mega").putExtra("ky", draw).putExtra("numbers", "03-09-17-25-38-44");
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        TestEnv.idle();

        assertEquals("03", activity.megaView.row1Text.getText().toString());
        assertEquals("44", activity.megaView.row6Text.getText().toString());
        assertEquals("Kỳ: #" + draw, activity.titleLeftView.getText().toString());
        assertEquals(server.draws("mega").get(0).date, activity.titleRightView.getText().toString());
        assertEquals("Vé bạn đã mua:", activity.statusTicketView.getText().toString());
        Map<String, String> rows = rows(activity);
        assertEquals(2, rows.size());
        String win = rows.get("03   09   17   01   02   04");
        // Three matching numbers give the "Giải Ba" text and 30000, formatted by formatVndLong.
        assertTrue(win, win.contains("Trùng 3 số") && win.contains("Giải Ba") && win.endsWith("| " + AppUtils.formatVndLong(30000)));
        assertEquals("Bạn không trúng giải nào | " + AppUtils.formatVndLong(0), rows.get("05   06   07   08   10   11"));
    }

    @Test
    public void kenoPushShowsTheNewDrawWithItsCountsAndTickets() throws Exception {
        int first = server.nextDrawOnSale("keno");
        // The ticket 77-78-79 is for the first draw, and the ticket 41-42-79 is for the draw after
        // it.
        server.printTicket(order("keno", first, 77, 78, 79));
        server.printTicket(order("keno", first + 1, 41, 42, 79));
        String[] low = new String[20];
        String[] high = new String[20];
        // low holds "01" to "20" and high holds "41" to "60". Of 1 to 20, ten numbers are even and
        // all twenty fall on the "Nhỏ" side; all twenty high numbers count as "Lớn".
        for (int i = 0; i < 20; i++) {
            low[i] = String.format("%02d", i + 1);
            high[i] = String.valueOf(i + 41);
        }
        server.publishDraw("keno", first, low);
        server.publishDraw("keno", first + 1, high);
        storeDraws("keno");

        Intent intent = new Intent("luckyluke.showresult").putExtra("data",
                new JSONObject().put("game", "keno").put("ky", first).put("numbers", String.join("-", low)).toString());
        ActivityController<ResultActivity> controller = Robolectric.buildActivity(ResultActivity.class, intent).setup();
        TestEnv.idle();
        ResultActivity activity = controller.get();
        assertEquals("Chẵn: 10", activity.chanView.getText().toString());
        assertEquals("Nhỏ: 20", activity.beView.getText().toString());
        // None of 77, 78 or 79 is among 1 to 20, so this ticket wins nothing.
        assertEquals("Bạn không trúng giải nào | " + AppUtils.formatVndLong(0), rows(activity).get("77   78   79"));

        // newIntent reaches the same activity instance, which must reload for the new draw. Only
        // the ticket for first + 1 should be listed.
        controller.newIntent(new Intent("luckyluke.showresult").putExtra("data",
                new JSONObject().put("game", "keno").put("ky", first + 1).put("numbers", String.join("-", high)).toString()));
        TestEnv.idle();
        assertEquals("Kỳ: #" + (first + 1), activity.titleLeftView.getText().toString());
        assertEquals("41", activity.kenoView.rowViews[0].getText().toString());
        assertEquals("Lớn: 20", activity.lonView.getText().toString());
        Map<String, String> rows = rows(activity);
        assertEquals(1, rows.size());
        // 41 and 42 are drawn but 79 is not, so two matches pay 20000.
        assertTrue(rows.get("41   42   79").endsWith("| " + AppUtils.formatVndLong(20000)));
        RecyclerView numbers = ((RecyclerView) activity.findViewById(R.id.rcResult)).getChildAt(0).findViewById(R.id.rcGroupNumber);
        Spanned shown = (Spanned) ((TextView) numbers.getChildAt(0).findViewById(R.id.tvGroupNumber)).getText();
        // Two colour spans mark the two matching numbers, 41 and 42.
        assertEquals(2, shown.getSpans(0, shown.length(), ForegroundColorSpan.class).length);
    }
}
