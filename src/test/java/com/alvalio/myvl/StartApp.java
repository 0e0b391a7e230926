/*
 * Runs under JUnit and follows the app screen by screen. launch starts from the launcher intent,
 * builds each activity with Robolectric, and waits while a progress bar is showing. It captures
 * the screen before and after that wait, then moves on to the activity that was started next.
 * Because of NAME_ASCENDING, freshStart runs before storedAccount, and the static screen counter
 * keeps the numbering going across both runs. busy and collectTexts both walk the view tree and
 * skip any subtree that is not shown.
 */
package com.alvalio.myvl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.locks.LockSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.DrawSchedule;
import backend.Records;

/**
 * The start command (README "Start": mvn -q -Pstart test), not a test: starts the stand-in
 * server, launches the app from its manifest's application and launcher activity and follows the
 * screens a user reaches with no input, once on a fresh install and once with a stored account.
 * Each shown screen's visible texts are printed and a PNG of it is written to target/start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartApp {
    /**
     * Static, so numbering continues across both test methods; the two-digit padding keeps the
     * files sorted in order.
     */
    static int screen;

    @Before
    public void up() throws Exception {
        TestEnv.start();
        // Twenty recent draws are published for every game, so result screens have data to show.
        for (String game : DrawSchedule.GAMES) {
            TestEnv.server.publishRecentDraws(game, 20);
        }
    }

    @After
    public void down() {
        TestEnv.stop();
    }

    @Test
    public void freshStart() throws Exception {
        launch("fresh start, no account stored");
    }

    @Test
    public void storedAccount() throws Exception {
        Records.User user = TestEnv.login("84901234567", "123456", 2_500_000L);
        user.name = "Nguyễn Văn An";
        launch("stored account 0901234567");
    }

    static void launch(String title) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("\n#### Start: " + title + " (application " + app.getClass().getName() + ")");
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The loop ends when a screen starts nothing, for example one that waits for input. It
        // also ends when the started intent has no component.
        while (next != null && next.getComponent() != null) {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            // A first capture is taken right after setup; its texts are kept so the capture after
            // the wait can be skipped when nothing changed.
            String shown = show(activity, null);
            long end = System.currentTimeMillis() + 20000;
            do {
                // Each pass parks for 10 ms and then runs background work and the main looper. The
                // wait stops when the activity finishes, when no progress bar is shown, or after
                // 20 s.
                LockSupport.parkNanos(10_000_000L);
                TestEnv.idle();
            } while (!activity.isFinishing() && busy(activity.getWindow().getDecorView()) && System.currentTimeMillis() < end);
            // A finishing activity has already handed off to the next one, so its later state is
            // not captured.
            if (!activity.isFinishing()) {
                show(activity, shown);
            }
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    /** Prints the screen's texts and writes its PNG, unless its texts are still those shown before. */
    static String show(Activity activity, String before) throws Exception {
        // Runs pending main-looper work first, so posted text and layout changes show up before
        // the texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(decor, texts);
        if (texts.toString().equals(before)) {
            return before;
        }
        // For example, the third capture, taken on MainActivity, is named "03-MainActivity".
        String name = String.format("%02d-%s", ++screen, activity.getClass().getSimpleName());
        System.out.println("== screen " + name);
        System.out.print(texts);
        // This needs a decor view that has been laid out with a non-zero size; the class's
        // qualifiers give a 360×640 dp xhdpi window.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The "start.dir" system property overrides the output directory.
        File dir = new File(System.getProperty("start.dir", "target/start"));
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot " + png.getPath());
        return texts.toString();
    }

    /** A shown progress bar: the screen still waits for the server. */
    static boolean busy(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden branch never
        // counts as busy.
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof ProgressBar) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (busy(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become " / " so each text stays on one printed line, and empty texts are
            // left out.
            texts.append("   | ").append(((TextView) view).getText().toString().replace("\n", " / ")).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
