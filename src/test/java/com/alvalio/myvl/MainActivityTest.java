/*
 * Robolectric tests of MainActivity, the launch screen, each against a new server from TestEnv.
 * With nothing stored, it fetches jackpots and hands off to account entry. With a stored session,
 * it stores the profile, opens MainGameActivity and shows the update dialog. When the server
 * cannot be reached, it shows a retry text, and a tap retries. When the token is rejected, it
 * clears the token. The helper start builds the activity and then waits until loading ends, and
 * next reads which activity the screen launched.
 */
package com.alvalio.myvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alvalio.myvl.game.MainGameActivity;
import com.alvalio.myvl.login.EnterAccountActivity;
import com.google.android.material.navigation.NavigationView;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Records;
import unnamed.AppUtils;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void up() throws Exception {
        // TestEnv.start points the "myvl.server" property at the new server, and down clears it
        // again.
        TestEnv.start();
    }

    @After
    public void down() {
        TestEnv.stop();
    }

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        checked(activity);
        return activity;
    }

    static void checked(MainActivity activity) {
        // Loading can run outside AsyncTask, so this polls for up to 10 s. Either condition ends
        // the wait: the activity finishing covers a redirect, and the loading layout hiding covers
        // the retry path.
        TestEnv.until(() -> activity.isFinishing() || activity.loadingLayout.getVisibility() != View.VISIBLE);
    }

    static String next(MainActivity activity) {
        // Robolectric removes the intent it returns, so null means no activity was started, or it
        // was already read.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void freshStartFetchesJackpotsAndOpensAccountEntry() {
        MainActivity activity = start();
        assertEquals(EnterAccountActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
        assertEquals(TestEnv.server.megaJackpot, (long) AppUtils.getPreference("mega_money", 0L));
        assertEquals(TestEnv.server.powerJackpot2, (long) AppUtils.getPreference("power_money2", 0L));
    }

    @Test
    public void storedAccountStoresProfileAndOpensMainScreen() {
        Records.User user = TestEnv.login("84901234567", "123456", 0L);
        // Set before start, so the profile the activity loads carries this name and balance.
        user.name = "Nguyễn Văn An";
        user.money = 345_000L;
        TestEnv.server.updateVersion = 2;
        TestEnv.server.updateDescription = "Đã có phiên bản mới";
        MainActivity activity = start();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainGameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Nguyễn Văn An", UserSession.getAccountName());
        assertEquals(345_000L, UserSession.getBalance());
        assertEquals(true, AppUtils.getPreference("collab_enable", false));

        MainGameActivity main = Robolectric.buildActivity(MainGameActivity.class, intent).setup().get();
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Nguyễn Văn An", ((TextView) header.findViewById(R.id.tv_account_name)).getText().toString());
        // The balance 345_000 is shown as "345.000 VND", with a dot as the thousands separator.
        assertEquals("Số dư: 345.000 VND", ((TextView) header.findViewById(R.id.tv_balance)).getText().toString());
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("Đã có phiên bản mới", ((TextView) update.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void serverDownShowsRetryAndTapRetries() throws Exception {
        TestEnv.login("84901234567", "123456", 0L);
        String live = System.getProperty("myvl.server");
        int deadPort;
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
        // so the app's connection attempt fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        System.setProperty("myvl.server", "http://127.0.0.1:" + deadPort);
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.retryText.getVisibility());
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        assertTrue(activity.retryText.getText().toString().startsWith("Không kết nối được đến máy chủ!"));
        assertNull(next(activity));

        // The live server URL is restored before the tap, so the retry can reach the server and
        // proceed to the main screen.
        System.setProperty("myvl.server", live);
        activity.retryText.performClick();
        checked(activity);
        assertEquals(MainGameActivity.class.getName(), next(activity));
    }

    @Test
    public void rejectedSessionClearsTokenAndShowsLoginError() {
        TestEnv.login("84901234567", "123456", 0L);
        // This token was not issued by the server, so the session check fails at start-up.
        AppUtils.savePreference("token", "expired");
        MainActivity activity = start();
        // The cleared token reads as "", which makes UserSession.isLoggedIn false.
        assertEquals("", UserSession.getToken());
        assertTrue(activity.retryText.getText().toString().startsWith("Có lỗi xảy ra khi đăng nhập!"));
        assertNull(next(activity));
    }
}
