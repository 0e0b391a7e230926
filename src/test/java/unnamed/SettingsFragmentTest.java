/*
 * Tests the profile form that MainGameActivity opens when launched with a "settings" action
 * intent, for a user logged in on the stub server. The first test fills and saves the form, which
 * must update the server record, the session and local preferences. The second checks that a
 * missing required field gives a toast and leaves the record untouched, and that a collaborator
 * must fill more fields. Saving runs in a background updateTask, so the first test holds the
 * server's monitor while the button animation plays and then polls until the task finishes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.alvalio.myvl.R;
import com.alvalio.myvl.TestEnv;
import com.alvalio.myvl.game.MainGameActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Records;
import backend.StubServer;

/** The profile form, opened in MainGameActivity by the "settings" intent, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private static final String PHONE = "84912345678";
    private StubServer server;
    /**
     * The server-side record returned by login; the tests read its fields to see what a save
     * stored.
     */
    private Records.User user;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.start();
        user = TestEnv.login(PHONE, "matkhau1", 0);
    }

    @After
    public void tearDown() {
        TestEnv.stop();
    }

    private SettingsFragment open() {
        // The "settings" action opens the form directly, without going through the drawer.
        MainGameActivity a = Robolectric.buildActivity(MainGameActivity.class, new Intent("settings")).setup().get();
        TestEnv.idle();
        return (SettingsFragment) a.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /**
     * The bank itself is not set here but through the spinner.
     */
    private void fill(SettingsFragment f, String name, String id, String account, String branch, String email, String address) {
        f.nameField.setText(name);
        f.idField.setText(id);
        f.bankAccountField.setText(account);
        f.bankBranchField.setText(branch);
        f.emailField.setText(email);
        f.addressField.setText(address);
    }

    @Test
    public void savePostsEditedFieldsAndStoresThemWhenAccepted() throws Exception {
        SettingsFragment f = open();
        assertEquals("84912345678", f.phoneText.getText().toString());
        // A fresh user's form opens editable, unlike after a save (checked at the end).
        assertTrue(f.nameField.isEnabled());
        fill(f, "Nguyễn Văn An", "012345678901", "0011223344", "Hà Nội", "an@example.com", "12 Lý Thường Kiệt");
        // Position 6 is the bank the test later expects stored as VCB.
        f.bankSpinner.setSelection(6);
        // Lets the spinner's selection callback run before saving.
        TestEnv.idle();

        // The server is held busy until the cancel button's hide animation has ended.
        synchronized (server) {
            f.editSaveButton.performClick();
            // Runs two seconds of main-looper time inside the lock, so queued animation frames and
            // delayed posts run before the server can answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // TestEnv.idle() can return before a just-started pool thread has taken its task.
        for (int i = 0; i < 200 && f.updateTask.getStatus() != AsyncTask.Status.FINISHED; i++) {
            Thread.sleep(10);
            TestEnv.idle();
        }

        assertEquals("Nguyễn Văn An", user.name);
        assertEquals("012345678901", user.userId);
        assertEquals("0011223344", user.bankAccount);
        assertEquals("Hà Nội", user.bankBranch);
        assertEquals("VCB", user.bankId);
        assertEquals("an@example.com", user.email);
        assertEquals("12 Lý Thường Kiệt", user.address);
        assertEquals("Nguyễn Văn An", UserSession.getName());
        assertEquals("012345678901", UserSession.getUserId());
        // The bank and bank branch are stored locally under the keys "bank" and "bank_branch".
        assertEquals("VCB", AppUtils.getPreference("bank", ""));
        assertEquals("Hà Nội", AppUtils.getPreference("bank_branch", ""));
        assertEquals("12 Lý Thường Kiệt", AppUtils.getPreference("address", ""));
        // After a successful save the form is read-only again, with the cancel button hidden.
        assertFalse(f.nameField.isEnabled());
        assertFalse(f.cancelButton.isShown());
    }

    @Test
    public void emptyRequiredFieldIsRefusedBeforePosting() {
        SettingsFragment f = open();
        // Only the name is empty; the id is filled but must not reach the server.
        fill(f, "", "012345678901", "", "", "", "");
        f.editSaveButton.performClick();
        TestEnv.idle();
        assertEquals("Bạn cần nhập họ tên của bạn!", ShadowToast.getTextOfLatestToast());
        // The record's id stays empty, so the refused form sent nothing.
        assertEquals("", user.userId);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // A collaborator must also give the bank account and address.
        UserSession.setCollaborator(true);
        fill(f, "Nguyễn Văn An", "012345678901", "0011223344", "", "", "");
        f.editSaveButton.performClick();
        f.editSaveButton.performClick();
        TestEnv.idle();
        // Name, id and account are filled, and the toast names the address as missing.
        assertEquals("Bạn cần nhập địa chỉ của bạn!", ShadowToast.getTextOfLatestToast());
        assertEquals("", user.userId);
        // The session name stays empty, so nothing was stored locally either.
        assertEquals("", UserSession.getName());
    }
}
