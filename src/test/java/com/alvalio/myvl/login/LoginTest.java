/*
 * Robolectric tests take the login screens through phone entry, password login, OTP checking and
 * setting a new password, against a StubServer that TestEnv restarts for each test. Each step
 * opens its activity directly, types into its fields and taps its button, then waits with
 * TestEnv.until for the next screen or a toast, because the server replies arrive asynchronously.
 * UserSession holds the phone, the password and the token between steps. The server's user records
 * and its last OTP show what was registered, what was logged in, and which code was sent.
 */
package com.alvalio.myvl.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alvalio.myvl.MainActivity;
import com.alvalio.myvl.R;
import com.alvalio.myvl.TestEnv;
import com.alvalio.myvl.game.MainGameActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.StubServer;
import unnamed.UserSession;

/** Phone entry, password login, OTP check and new password, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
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

    /**
     * Waits until a screen has been started, then pops its intent; a later call waits for the next
     * one.
     */
    private static Intent next(Activity a) {
        TestEnv.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static void toastShown() {
        TestEnv.until(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** Types the number on the phone screen and taps Continue; returns the screen it opened. */
    private Intent enterPhone(String typed) {
        // The phone screen is rebuilt on every call, so earlier input never carries over.
        EnterAccountActivity a = Robolectric.buildActivity(EnterAccountActivity.class).setup().get();
        a.phoneInput.setText(typed);
        a.loginButton.performClick();
        return next(a);
    }

    private static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    private VerifyOTPActivity typeOtp(String otp) {
        VerifyOTPActivity a = open(VerifyOTPActivity.class);
        // Cancels the resend countdown first so that it does not keep running while the test types
        // the code.
        a.countDownTimer.cancel();
        a.otpInput.setText(otp);
        a.nextButton.performClick();
        return a;
    }

    @Test
    public void newNumberRegistersThroughOtpAndPasswordAndReachesMain() {
        Intent next = enterPhone("0912345678");
        // The number typed with a leading 0 is stored as +84912345678: the 0 is replaced by the
        // country code 84 and a plus sign is added.
        assertEquals("+" + PHONE, UserSession.getPhone());
        assertEquals(VerifyOTPActivity.class.getName(), next.getComponent().getClassName());

        // Uses the code the server issued for this number, so the check has to succeed.
        VerifyOTPActivity otp = typeOtp(server.lastOtp(PHONE));
        assertEquals(NewPasswordActivity.class.getName(), next(otp).getComponent().getClassName());
        // The OTP screen finishes itself once it hands over to the password screen.
        assertTrue(otp.isFinishing());

        NewPasswordActivity pw = open(NewPasswordActivity.class);
        pw.passwordInput1.setText("matkhau1");
        pw.passwordInput2.setText("matkhau1");
        pw.loginButton.performClick();
        next = next(pw);
        assertEquals("matkhau1", server.user(PHONE).password);
        assertEquals("matkhau1", UserSession.getPassword());
        // The token saved in the session must be one that the server issued to this user.
        assertTrue(server.user(PHONE).tokens.contains(UserSession.getToken()));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Started with the intent from the password step, MainActivity forwards straight on to
        // MainGameActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(MainGameActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void existingNumberLogsInWithPassword() {
        // An existing user with a password makes the phone screen go to password login and not to
        // the OTP step.
        server.seedUser(PHONE, "matkhau1", 0);
        assertEquals(PasswordAuthenActivity.class.getName(), enterPhone("0912345678").getComponent().getClassName());

        PasswordAuthenActivity a = open(PasswordAuthenActivity.class);
        // The account is shown in the national form, with its leading 0.
        assertEquals("0912345678", a.accountText.getText().toString());
        a.passwordInput.setText("matkhau1");
        a.loginButton.performClick();
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
        assertEquals("matkhau1", UserSession.getPassword());
        assertTrue(server.user(PHONE).tokens.contains(UserSession.getToken()));
    }

    @Test
    public void wrongPasswordAndWrongOtpShowTheirErrors() {
        server.seedUser(PHONE, "matkhau1", 0);
        enterPhone("0912345678");
        PasswordAuthenActivity a = open(PasswordAuthenActivity.class);
        a.passwordInput.setText("sai");
        a.loginButton.performClick();
        toastShown();
        assertEquals("Mật khẩu không đúng, bạn vui lòng nhập lại!", ShadowToast.getTextOfLatestToast());
        // A failed login starts no screen, enables the button again and leaves the token empty.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.loginButton.isEnabled());
        assertEquals("", UserSession.getToken());

        // "Đăng nhập qua tin nhắn" sends an OTP and opens the OTP screen.
        a.otpAuthenText.performClick();
        assertEquals(VerifyOTPActivity.class.getName(), next(a).getComponent().getClassName());
        String sent = server.lastOtp(PHONE);

        ShadowToast.reset();
        // Read without waiting, so a code containing a letter must be refused at once, before any
        // server reply.
        VerifyOTPActivity otp = typeOtp("12a456");
        assertEquals("Mã OTP không đúng, vui lòng nhập lại!", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Picks a six-digit code that is sure to differ from the one sent, so the server has to
        // reject it.
        otp.otpInput.setText(sent.equals("000000") ? "000001" : "000000");
        otp.nextButton.performClick();
        toastShown();
        assertEquals("Mã OTP không đúng, vui lòng nhập lại!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(otp).getNextStartedActivity());
        assertTrue(otp.nextButton.isEnabled());
        assertEquals(View.GONE, otp.loadingLayout.getVisibility());
    }

    @Test
    public void resendHidesTheButtonRestartsTheCountdownAndSendsANewCode() {
        enterPhone("0912345678");
        String first = server.lastOtp(PHONE);
        VerifyOTPActivity a = open(VerifyOTPActivity.class);
        // The resend button is hidden while the countdown runs, so the test forces it visible to
        // press it.
        assertEquals(View.GONE, a.resendOtpButton.getVisibility());
        a.resendOtpButton.setVisibility(View.VISIBLE);
        a.resendOtpButton.performClick();
        a.countDownTimer.cancel();
        assertEquals(View.GONE, a.resendOtpButton.getVisibility());
        // A resend restarts the countdown from 60 and hides the button again.
        assertEquals("60", a.resendTimeText.getText().toString());
        // Waits until the server has issued a new code.
        TestEnv.until(() -> !first.equals(server.lastOtp(PHONE)));
    }

    @Test
    public void phoneButtonIsEnabledOnlyForNineOrTenDigits() {
        EnterAccountActivity a = open(EnterAccountActivity.class);
        // Five digits is too short, nine digits enables the button, and the eleven digits below
        // disable it again.
        a.phoneInput.setText("12345");
        assertFalse(a.loginButton.isEnabled());
        a.phoneInput.setText("912345678");
        assertTrue(a.loginButton.isEnabled());
        a.phoneInput.setText("09123456789");
        assertFalse(a.loginButton.isEnabled());
    }
}
