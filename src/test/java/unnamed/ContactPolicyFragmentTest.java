/*
 * Opens two drawer pages of MainGameActivity under Robolectric for a logged-in user on the stub
 * server. One is the contact page, whose controls each start an intent with a fixed data URI. The
 * other is the policy page, a WebView loading a bundled asset. Each test picks the drawer entry,
 * idles so the fragment transaction runs, then reads the started intents or the WebView's last
 * loaded URL.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alvalio.myvl.R;
import com.alvalio.myvl.TestEnv;
import com.alvalio.myvl.game.MainGameActivity;
import com.google.android.material.navigation.NavigationView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The contact and policy pages, opened from MainGameActivity's drawer. */
@RunWith(RobolectricTestRunner.class)
public class ContactPolicyFragmentTest {
    private MainGameActivity activity;

    @Before
    public void setUp() throws Exception {
        TestEnv.start();
        TestEnv.login("84912345678", "matkhau1", 0);
        activity = Robolectric.buildActivity(MainGameActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestEnv.stop();
    }

    @Test
    public void eachContactControlOpensItsIntent() {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_contact, 0);
        TestEnv.idle();
        // The two arrays are parallel: clicking ids[i] must start an activity whose data is
        // uris[i], so adding a control means adding both entries at the same index.
        int[] ids = {R.id.btnCall, R.id.btnZalo, R.id.btnZalo2, R.id.btnViber, R.id.btnViber2, R.id.btnEmail,
                R.id.tvFacebook, R.id.btnMessenger, R.id.btnMessenger2};
        String[] uris = {"tel:1900000000", "http://zalo.me/0900000000", "http://zalo.me/0900000000",
                "viber://add?number=84900000000", "viber://add?number=84900000000", "mailto:support@company.example",
                "https://www.facebook.com/ExamplePage", "fb-messenger://user/100498554656779", "fb-messenger://user/100003936325455"};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is matched to
            // its own intent; a click that starts nothing gives null and the test fails here.
            assertEquals(uris[i], shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void policyPageLoadsItsAsset() throws Exception {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_policy, 0);
        TestEnv.idle();
        WebView page = activity.findViewById(R.id.wvPolicy);
        assertEquals("file:///android_asset/policy.html", shadowOf(page).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.menu_policy), activity.getSupportActionBar().getTitle());
        // Reads the shipped asset directly to check its contents; try-with-resources closes the
        // stream.
        try (InputStream in = activity.getAssets().open("policy.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Điều khoản sử dụng"));
        }
    }
}
