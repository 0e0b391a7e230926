/*
 * Drives the top-up and withdrawal screens under Robolectric against the StubServer that
 * TestEnv.start returns, then checks what the server recorded and what the screens show. Each test
 * signs in with a chosen balance, builds the activity, and taps its views and dialogs. Requests
 * finish off the test thread, so tests wait through TestEnv.until or TestEnv.idle before they read
 * server records. The top-up tests check the amount dialog's presets, formatting and range check,
 * then the payment record and the browser intent. The withdrawal tests check the balance and
 * minimum limits, and the push that brings the session balance in line with the server.
 */
package com.alvalio.myvl.functions.tien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.alvalio.myvl.R;
import com.alvalio.myvl.TestEnv;
import com.alvalio.myvl.network.MessageService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Records;
import backend.StubServer;
import unnamed.UserSession;

/** Top-up (AddActivity) and withdrawal (GetActivity) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    private static final String PHONE = "84912345678";
    /**
     * Kept from setUp so tests can read the payments, withdrawals, pushes and user records held
     * for PHONE.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.start();
    }

    @After
    public void tearDown() {
        TestEnv.stop();
    }

    private String clipboard(Context c) {
        // Reads the text of the first item of the primary clip, that is, whatever the last tap
        // copied.
        return ((ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void presetAmountPostsPaymentRequestAndOpensItsUrl() {
        // The balance is 0, since a top-up needs no funds.
        TestEnv.login(PHONE, "matkhau1", 0);
        AddActivity a = Robolectric.buildActivity(AddActivity.class).setup().get();
        a.helpText.performClick();
        // The transfer note is a fixed prefix followed by the phone in local form, with the
        // leading 84 replaced by 0.
        assertEquals("NAP0912345678", clipboard(a));
        // Lets the bank list fill before its second row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        a.bankList.getChildAt(1).performClick();
        assertEquals("2000000000002", clipboard(a));

        a.vnpayButton.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Preset buttons are named in thousands, so btn20000 fills 20.000.000, grouped with dots.
        d.findViewById(R.id.btn20000).performClick();
        assertEquals("20.000.000", a.moneyInput.getText().toString());
        d.findViewById(R.id.btnNap).performClick();
        // The payment request finishes asynchronously, and the browser intent is the sign that the
        // reply arrived.
        TestEnv.until(() -> shadowOf(a).peekNextStartedActivity() != null);

        List<Records.Payment> payments = server.payments(PHONE);
        assertEquals(1, payments.size());
        assertEquals(20000000L, payments.get(0).amount);
        assertEquals("vnpay", payments.get(0).provider);
        assertEquals("unpaid", payments.get(0).status);
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(payments.get(0).url, browser.getDataString());
        // After handing off to the browser, the screen closes itself.
        assertTrue(a.isFinishing());
    }

    @Test
    public void everyPresetSetsItsAmountTooSmallAnAmountIsRefusedAndEnterSends() {
        TestEnv.login(PHONE, "matkhau1", 0);
        AddActivity a = Robolectric.buildActivity(AddActivity.class).setup().get();
        a.vtpayButton.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Preset ids and the text each one must leave in the field, in the same order.
        int[] ids = {R.id.btn100, R.id.btn200, R.id.btn300, R.id.btn500, R.id.btn1000, R.id.btn2000,
                R.id.btn3000, R.id.btn5000, R.id.btn10000, R.id.btn20000, R.id.btn30000, R.id.btn50000};
        String[] shown = {"100.000", "200.000", "300.000", "500.000", "1.000.000", "2.000.000",
                "3.000.000", "5.000.000", "10.000.000", "20.000.000", "30.000.000", "50.000.000"};
        for (int i = 0; i < ids.length; i++) {
            d.findViewById(ids[i]).performClick();
            assertEquals(shown[i], a.moneyInput.getText().toString());
        }

        // Input is capped at 18 digits: of the 21 digits typed only the first 18 stay, grouped as
        // 123.456.789.012.345.678.
        a.moneyInput.setText("123456789012345678901");
        assertEquals("123.456.789.012.345.678", a.moneyInput.getText().toString());
        // 9.999 is just under the 10.000 minimum, so sending must be refused.
        a.moneyInput.setText("9999");
        assertEquals("9.999", a.moneyInput.getText().toString());
        d.findViewById(R.id.btnNap).performClick();
        TestEnv.idle();
        assertEquals("Số tiền nạp phải từ 10.000 VND đến dưới 10 tỷ VND", ShadowToast.getTextOfLatestToast());
        // A refused amount keeps the dialog open and posts nothing.
        assertTrue(d.isShowing());
        assertEquals(0, server.payments(PHONE).size());

        a.moneyInput.setText("50000");
        // Enter on the amount field sends just as btnNap does and closes the dialog.
        a.moneyInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertFalse(d.isShowing());
        TestEnv.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(50000L, server.payments(PHONE).get(0).amount);
    }

    /**
     * Types the amount, taps withdraw and returns the newest alert, which is either the
     * confirmation or the refusal.
     */
    private AlertDialog requestWithdrawal(GetActivity g, String amount) {
        g.amountInput.setText(amount);
        g.withdrawButton.performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void withdrawalWithinBalanceIsRecorded() {
        // The balance equals the amount asked, so the upper bound is inclusive.
        TestEnv.login(PHONE, "matkhau1", 1000000);
        GetActivity g = Robolectric.buildActivity(GetActivity.class).setup().get();
        requestWithdrawal(g, "1000000").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the reply's toast before reading server records.
        TestEnv.until(() -> ShadowToast.getTextOfLatestToast() != null);

        List<Records.Withdrawal> withdrawals = server.withdrawals(PHONE);
        assertEquals(1, withdrawals.size());
        assertEquals(1000000L, withdrawals.get(0).money);
        assertEquals("Yêu cầu của bạn đã được gửi thành công, chúng tôi sẽ liên hệ lại với bạn!", ShadowToast.getTextOfLatestToast());

        Records.Push push = server.pushes(PHONE).get(0);
        // Delivers the server's push payload to the messaging service as an incoming message,
        // which is what updates the session balance.
        Robolectric.setupService(MessageService.class).onMessageReceived(new RemoteMessage(push.data));
        // 1.000.000 minus 1.000.000 leaves 0, and the session must agree with the server's figure.
        TestEnv.until(() -> UserSession.getBalance() == 0L);
        assertEquals(server.user(PHONE).money, UserSession.getBalance());
    }

    @Test
    public void withdrawalAboveBalanceOrUnderMinimumIsRefusedOnScreen() {
        TestEnv.login(PHONE, "matkhau1", 1000000);
        GetActivity g = Robolectric.buildActivity(GetActivity.class).setup().get();
        AlertDialog d = requestWithdrawal(g, "1000001");
        // 1.000.001 is one more than the balance.
        assertTrue(shadowOf(d).getMessage().toString().startsWith("Số tiền rút phải nhỏ hơn hoặc bằng"));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 199.999 is one under the 200.000 minimum.
        d = requestWithdrawal(g, "199999");
        assertEquals("Số tiền rút tối thiểu là 200.000 VND!", shadowOf(d).getMessage().toString());
        // This only dismisses the alert; refusals never reach the server, so no withdrawal is
        // stored.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.idle();
        assertEquals(0, server.withdrawals(PHONE).size());
    }
}
