/*
 * Drives the collaborator screen of MainGameActivity under Robolectric against the stub server.
 * Each test logs a user in through TestEnv and sets that user's server record and local session.
 * It then opens the screen from the drawer with open(), clicks its buttons, and waits with
 * TestEnv.until for background answers to reach views, toasts or server records. The tests cover
 * registering, the incomplete-profile path to the settings form, member count and money with
 * refresh, and each invite outcome, including leaving the screen before the answer arrives.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.alvalio.myvl.R;
import com.alvalio.myvl.TestEnv;
import com.alvalio.myvl.game.MainGameActivity;
import com.google.android.material.navigation.NavigationView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Records;
import backend.StubServer;

/** The collaborator screen, opened from MainGameActivity's drawer, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CollaboratorFragmentTest {
    /**
     * Phone of the user most tests log in as; the invite test logs it in second as another
     * inviter.
     */
    private static final String PHONE = "84912345678";
    /**
     * Kept so tests can read the recorded invites and change inviteLimit between clicks.
     */
    private StubServer server;
    /**
     * Set by open() so tests can reach the fragment manager and read started intents after the
     * screen is shown.
     */
    private MainGameActivity activity;

    @Before
    public void setUp() throws Exception {
        // Runs before each test and is paired with TestEnv.stop() in tearDown.
        server = TestEnv.start();
    }

    @After
    public void tearDown() {
        TestEnv.stop();
    }

    private CollaboratorFragment open() {
        // Switches the collaborator feature on before the activity is built; tests that want the
        // member view also call setCollaborator(true) before open().
        UserSession.setCollaboratorEnable(true);
        activity = Robolectric.buildActivity(MainGameActivity.class).setup().get();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_collaborators, 0);
        // Lets the fragment transaction started by the drawer action run before the fragment is
        // looked up.
        TestEnv.idle();
        // The cast fails if the drawer action put some other fragment in R.id.content.
        return (CollaboratorFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /**
     * Fills the four profile fields on both the server's user record and local preferences; the
     * incomplete-profile test skips this and gets a dialog instead of a registration.
     */
    private void profile(Records.User u) {
        u.name = "Nguyễn Văn An";
        u.userId = "012345678901";
        u.bankAccount = "0011223344";
        u.address = "12 Lý Thường Kiệt";
        AppUtils.savePreference("name", u.name);
        AppUtils.savePreference("user_id", u.userId);
        AppUtils.savePreference("bank_account", u.bankAccount);
        AppUtils.savePreference("address", u.address);
    }

    @Test
    public void registeringFlipsTheScreenToTheMemberView() throws Exception {
        Records.User u = TestEnv.login(PHONE, "matkhau1", 0);
        profile(u);
        CollaboratorFragment f = open();
        assertEquals(View.VISIBLE, f.registerLayout.getVisibility());
        f.registerButton.performClick();
        // Polls until the server's answer has swapped the layouts, since registering runs in the
        // background.
        TestEnv.until(() -> f.registerLayout.getVisibility() == View.GONE);
        assertEquals(View.GONE, f.registerLayout.getVisibility());
        assertEquals(View.VISIBLE, f.registeredLayout.getVisibility());
        // The flag is checked both in the local session and on the server's record.
        assertTrue(UserSession.isCollaborator());
        assertTrue(u.collaborator);
    }

    @Test
    public void incompleteProfileLeadsToTheSettingsFormInEditMode() {
        TestEnv.login(PHONE, "matkhau1", 0);
        CollaboratorFragment f = open();
        f.registerButton.performClick();
        // With no profile saved, the click shows this dialog instead of registering; its positive
        // button switches the content to the settings form.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.idle();
        SettingsFragment settings = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // The form must open ready to fill in, with editing on and fields enabled, not read-only.
        assertTrue(settings.editing);
        assertTrue(settings.nameField.isEnabled());
    }

    @Test
    public void collaboratorSeesMemberCountAndMoney() throws Exception {
        Records.User u = TestEnv.login(PHONE, "matkhau1", 0);
        u.collaborator = true;
        u.memberCount = 3;
        u.collabMoney = 150000;
        // Session flag set before open() so the screen starts in the member view and loads the
        // count.
        UserSession.setCollaborator(true);
        CollaboratorFragment f = open();
        TestEnv.until(() -> f.memberCountTask.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals("3", f.memberCountText.getText().toString());
        // The money is shown as the raw number without grouping, 150000 not 150,000.
        assertEquals("150000", f.totalMoneyText.getText().toString());
        // Changing the server value before onRefresh shows that a refresh asks the server again,
        // so the text moves from 3 to 4.
        u.memberCount = 4;
        f.onRefresh();
        TestEnv.until(() -> f.memberCountTask.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals("4", f.memberCountText.getText().toString());
    }

    /**
     * Counts toasts before the click and waits for a new one, so it returns once the screen has
     * answered; every outcome tested here shows a toast.
     */
    private void invite(CollaboratorFragment f, String phone) throws InterruptedException {
        int shown = ShadowToast.shownToastCount();
        f.inviteInput.setText(phone);
        f.inviteButton.performClick();
        TestEnv.until(() -> ShadowToast.shownToastCount() > shown);
    }

    @Test
    public void inviteAnswersEachCodeWithItsMessage() throws Exception {
        TestEnv.login("84987000111", "matkhau2", 0);
        UserSession.setCollaborator(true);
        CollaboratorFragment f = open();
        // Spaces and the leading 0 are normalised, so the toast and the server both see
        // 84987654321.
        invite(f, "0987 654 321");
        assertEquals("Đã ghi nhận bạn mời số thuê bao 84987654321. Bạn hãy giới thiệu link cài đặt cho bạn của bạn!", ShadowToast.getTextOfLatestToast());
        // A successful invite also starts a share chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("84987000111", server.invites().get(0).inviter);

        // Another collaborator on the same device.
        TestEnv.login(PHONE, "matkhau1", 0);
        // The same number again gives the already-introduced message instead of a second record.
        invite(f, "0987654321");
        assertEquals("Thuê bao 84987654321 đã được người khác giới thiệu, đang chờ cài đặt!", ShadowToast.getTextOfLatestToast());
        invite(f, "0987000111");
        // Inviting the first user's own number, whose app is installed, gives the installed
        // message.
        assertEquals("Thuê bao 84987000111 đã cài đặt ứng dụng My Lucky!", ShadowToast.getTextOfLatestToast());
        server.inviteLimit = 0;
        invite(f, "0911222333");
        assertEquals("Bạn đã vượt giới hạn số thuê bao được mời trong thời gian cho phép, vui lòng thử lại sau!", ShadowToast.getTextOfLatestToast());
        invite(f, "0912");
        assertEquals("Số điện thoại không hợp lệ!", ShadowToast.getTextOfLatestToast());
        // Only the first invite was stored: the duplicate, installed, over-limit and invalid
        // numbers all leave the list unchanged.
        assertEquals(1, server.invites().size());

        // Leaving the screen before the answer comes: the invite is kept and nothing is shown.
        server.inviteLimit = 5;
        int shown = ShadowToast.shownToastCount();
        f.inviteInput.setText("0987111222");
        f.inviteButton.performClick();
        // commitNow removes the fragment synchronously, before the background answer is handled on
        // the main thread.
        activity.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        TestEnv.idle();
        assertEquals(2, server.invites().size());
        // The server kept the invite, but the removed screen showed no toast.
        assertEquals(shown, ShadowToast.shownToastCount());
    }
}
