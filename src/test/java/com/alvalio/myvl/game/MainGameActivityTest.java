/*
 * Exercises the main game screen: drawer navigation and the back-button chain, the home jackpot
 * text and game launches, and the cart badge. Each test starts TestEnv with a signed-in user
 * holding 500.000 and opens MainGameActivity through open(). It then reads the fragment in
 * R.id.content, the action bar title and the next started activity. Drawer closes animate frame by
 * frame, so tests call settle after any action that closes the drawer.
 */
package com.alvalio.myvl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.alvalio.myvl.R;
import com.alvalio.myvl.TestEnv;
import com.alvalio.myvl.game.keno.KenoActivity;
import com.alvalio.myvl.game.power.PowerActivity;
import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtils;
import unnamed.CartDatabase;
import unnamed.CartItem;
import unnamed.HomeFragment;
import unnamed.PolicyFragment;

@RunWith(RobolectricTestRunner.class)
public class MainGameActivityTest {
    /**
     * Kept so the jackpot test can deliver a new intent to the running activity.
     */
    ActivityController<MainGameActivity> controller;

    @Before
    public void up() throws Exception {
        TestEnv.start();
        TestEnv.login("84901234567", "123456", 500_000L);
    }

    @After
    public void down() {
        TestEnv.stop();
    }

    MainGameActivity open() {
        controller = Robolectric.buildActivity(MainGameActivity.class).setup();
        // Lets startup requests and fragment transactions finish before any assertion.
        TestEnv.idle();
        return controller.get();
    }

    /** Runs the drawer's slide to its end (the slide steps on each draw, which nothing runs here). */
    static void settle(DrawerLayout drawer) {
        // 60 frames of 16 ms is about a second of animation, long enough for the slide to end.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    static Fragment top(MainGameActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    static String next(MainGameActivity activity) {
        // Consumes the next started intent, so each call sees a newer launch.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void drawerItemOpensItsFragmentAndBackLeadsHomeThenOut() {
        MainGameActivity activity = open();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // This user's menu has no collaborators item.
        assertNull(navigation.getMenu().findItem(R.id.nav_collaborators));

        // Opened without animation so the item action runs on a drawer that is already open.
        drawer.openDrawer(GravityCompat.START, false);
        navigation.getMenu().performIdentifierAction(R.id.nav_policy, 0);
        settle(drawer);
        assertTrue(top(activity) instanceof PolicyFragment);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("Điều khoản", activity.getSupportActionBar().getTitle().toString());

        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back only closes the drawer and the policy page stays.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(top(activity) instanceof PolicyFragment);

        // With the drawer shut, back pops to HomeFragment and restores the app title.
        activity.onBackPressed();
        settle(drawer);
        assertTrue(top(activity) instanceof HomeFragment);
        assertEquals("My Lucky", activity.getSupportActionBar().getTitle().toString());

        // On home, the first back only warns with a toast. The second moves the task to the back
        // instead of finishing, so HomeFragment stays on top.
        activity.onBackPressed();
        assertEquals("Nhấn nút \"back\" lần nữa để thoát ứng dụng!", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        activity.onBackPressed();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertTrue(top(activity) instanceof HomeFragment);
    }

    @Test
    public void homeScreenShowsJackpotsAndOpensGames() {
        // Started before the screen opens so the home page shows the fetched jackpots, grouped
        // with dots.
        AppUtils.fetchJackpot();
        MainGameActivity activity = open();
        assertEquals("Jackpot: 15.000.000.000 VND", ((TextView) activity.findViewById(R.id.tvMegaJackpot)).getText().toString());
        assertEquals("Jackpot 2: 3.500.000.000 VND", ((TextView) activity.findViewById(R.id.tvPowerJackpot2)).getText().toString());

        activity.findViewById(R.id.game_power).performClick();
        assertEquals(PowerActivity.class.getName(), next(activity));

        // An intent carrying a JSON data extra of type keno, delivered to the running screen,
        // launches KenoActivity.
        controller.newIntent(new Intent("luckyluke.main").putExtra("data", "{\"type\":\"keno\"}"));
        TestEnv.idle();
        assertEquals(KenoActivity.class.getName(), next(activity));
    }

    @Test
    public void cartBadgeCountsStoredCartItems() {
        CartDatabase db = CartDatabase.getInstance();
        // All three items go in one transaction. The database is closed before the screen opens,
        // so the screen reads committed data.
        db.beginTransaction();
        for (int i = 0; i < 3; i++) {
            CartItem item = new CartItem();
            item.game = "mega";
            item.order = true;
            db.addItem(item);
        }
        db.commitTransaction();
        db.close();
        MainGameActivity activity = open();
        // The badge shows the number of stored items, which is 3.
        assertEquals("3", activity.cartBadge.getText().toString());
    }
}
