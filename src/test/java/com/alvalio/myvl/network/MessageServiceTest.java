/*
 * Robolectric tests feed push messages into MessageService by building a RemoteMessage from key
 * and value pairs and calling its handlers directly. They then look at the notifications
 * Robolectric's NotificationManager recorded, the notification list screen, the session balance
 * and the push token the server holds. TestEnv restarts the server and the app state around each
 * test. Several effects happen asynchronously, so the tests wait on TestEnv.idle, TestEnv.until or
 * a polling loop before they check them.
 */
package com.alvalio.myvl.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.MainActivityTest;
import com.alvalio.myvl.R;
import com.alvalio.myvl.TestEnv;
import com.alvalio.myvl.functions.notify.NotifyActivity;
import com.alvalio.myvl.game.MainGameActivity;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Records;
import unnamed.CartDatabase;
import unnamed.PendingNotification;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {

    @Before
    public void up() throws Exception {
        TestEnv.start();
    }

    @After
    public void down() {
        TestEnv.stop();
    }

    /**
     * Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException when
     * keyValues[i + 1] is read.
     */
    static void deliver(String... keyValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put(keyValues[i], keyValues[i + 1]);
        }
        Robolectric.setupService(MessageService.class).onMessageReceived(new RemoteMessage(data));
    }

    static List<Notification> shown() {
        // Robolectric's shadow records every notification posted, most recent at index 0 as used
        // below.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void notifyShowsNotificationAndTopsTheLiveList() {
        // Stores 500 older notifications with times 1 to 500 before the list screen is opened.
        CartDatabase db = CartDatabase.getInstance();
        db.beginTransaction();
        for (int i = 1; i <= 500; i++) {
            PendingNotification old = new PendingNotification();
            old.title = "Cũ " + i;
            old.time = i;
            db.insert(old);
        }
        db.commitTransaction();
        db.close();
        // The list is already open when the message arrives, so it has to update live to show it.
        NotifyActivity list = Robolectric.buildActivity(NotifyActivity.class).setup().get();

        // The "notify" JSON gives the notification's title and content, "action" becomes the
        // intent action, and "data" is passed on as an extra.
        deliver("notify", "{\"title\":\"Kết quả Mega 6/45\",\"content\":\"Kỳ 101 đã có kết quả\"}",
                "action", "luckyluke.showresult", "data", "{\"ky\":101,\"numbers\":\"01-02-03-04-05-06\",\"game\":\"mega\"}");
        TestEnv.idle();

        Notification notification = shown().get(0);
        assertEquals("Kết quả Mega 6/45", notification.extras.getString(Notification.EXTRA_TITLE));
        // The saved intent is the one the notification opens when tapped.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("luckyluke.showresult", opens.getAction());
        assertTrue(opens.getStringExtra("data").contains("\"ky\":101"));

        RecyclerView recycler = list.findViewById(R.id.rcInfo);
        // Measured and laid out so that row 0 gets a view holder.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 1600);
        // Holds 500 rows after 500 stored plus one delivered, with the new one at the top.
        assertEquals(500, recycler.getAdapter().getItemCount());
        TextView title = recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle);
        assertEquals("Kết quả Mega 6/45", title.getText().toString());

        // The up button leads to MainGameActivity.
        shadowOf(list).clickMenuItem(android.R.id.home);
        assertEquals(MainGameActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateMoneyStoresTheServersBalance() {
        // The returned record is the server's own user, so raising money here sets the balance
        // that the server reports back.
        Records.User user = TestEnv.login("84901234567", "123456", 100_000L);
        user.money = 850_000L;
        deliver("update_money", "Nạp tiền thành công.");
        // The notification is posted asynchronously, so the test waits for it before checking the
        // balance.
        TestEnv.until(() -> !shown().isEmpty());
        assertEquals(850_000L, UserSession.getMoney());
        String text = shown().get(0).extras.getString(Notification.EXTRA_TEXT);
        // The text is the message followed by the new balance in VND format.
        assertTrue(text, text.startsWith("Nạp tiền thành công.") && text.endsWith("850.000 VND"));
    }

    @Test
    public void newTokenReachesTheServerForALoggedInUser() throws Exception {
        TestEnv.login("84901234567", "123456", 0L);
        Robolectric.setupService(MessageService.class).onNewToken("token-2");
        // The upload of the new token happens asynchronously, so this polls every 20 ms for up to
        // 5 seconds before the final check.
        long end = System.currentTimeMillis() + 5000;
        while (!"token-2".equals(TestEnv.server.pushToken("84901234567")) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("token-2", TestEnv.server.pushToken("84901234567"));
    }
}
