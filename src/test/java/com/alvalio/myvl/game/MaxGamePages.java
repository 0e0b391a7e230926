package com.alvalio.myvl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;
import com.alvalio.myvl.TestEnv;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.CartDatabase;
import unnamed.CartItem;
import unnamed.OptionAdapter;

/** What the Max3D and Max4D screen tests do as a user: open a screen, choose in dialogs, tap digit pages. */
public final class MaxGamePages {
    public static final String PHONE = "84912345678";
    private static final int[] DIGIT = {R.id.tvNumber1, R.id.tvNumber2, R.id.tvNumber3, R.id.tvNumber4,
            R.id.tvNumber5, R.id.tvNumber6, R.id.tvNumber7, R.id.tvNumber8, R.id.tvNumber9, R.id.tvNumber10};

    /** A signed-in user with the profile and balance that buying needs, then the screen opened as the home screen opens it. */
    public static <T extends Activity> T open(Class<T> screen) {
        TestEnv.login(PHONE, "matkhau1", 5_000_000);
        AppUtils.savePreference("name", "Nguyen Van A");
        AppUtils.savePreference("user_id", "012345678");
        T a = Robolectric.buildActivity(screen).setup().get();
        TestEnv.idle();
        return a;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
    }

    /** The bound item at position of the list listId inside parent. */
    public static View item(View parent, int listId, int position) {
        RecyclerView list = parent.findViewById(listId);
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("item " + position, holder);
        return holder.itemView;
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static List<String> texts(ViewGroup group) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) out.add(((TextView) group.getChildAt(i)).getText().toString());
        return out;
    }

    /** Checks option in the latest single-choice dialog and confirms it. */
    public static void choose(String option) {
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView list = d.findViewById(R.id.rc);
        int position = ((OptionAdapter) list.getAdapter()).options.indexOf(option);
        item(d.getWindow().getDecorView(), R.id.rc, position).performClick();
        d.findViewById(R.id.btnConfirm).performClick();
        idle();
    }

    /** Taps a row of the screen's list (the row's numbers) and returns the pick page shown for ticket. */
    public static <F extends Fragment> F openPage(FragmentActivity a, int row, Class<F> type, Object ticket) throws Exception {
        item(a.getWindow().getDecorView(), R.id.rcSelectKeno, row).findViewById(R.id.layout_numbers).performClick();
        layout(a.getWindow().getDecorView());
        idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getClass().getField("selection").get(f) == ticket) return type.cast(f);
        }
        throw new AssertionError("no pick page for row " + row);
    }

    /** Taps one digit per slot on a page's digit columns; '*' leaves a slot alone. */
    public static void tapDigits(View page, String digits) {
        for (int i = 0; i < digits.length(); i++) {
            if (digits.charAt(i) != '*') {
                item(page, R.id.rcRow, i).findViewById(DIGIT[digits.charAt(i) - '0']).performClick();
                idle();
            }
        }
    }

    /** Unchecks every draw and saves: refused, nothing stored; then only the first draw is checked again. */
    public static void savingWithNoDrawIsRefused(Activity a) {
        checkFirstDraw(a, false);
        click(a, R.id.btnSaveAndPickOther);
        assertEquals("Bạn chưa chọn kỳ quay nào!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cart().size());
        checkFirstDraw(a, true);
    }

    private static void checkFirstDraw(Activity a, boolean checked) {
        click(a, R.id.btnSelectKyMua);
        Dialog d = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 6; i++) {
            CheckBox box = d.findViewById(i);
            if (box.isChecked() != (checked && i == 0)) box.performClick();
        }
        d.findViewById(R.id.btn_confirm).performClick();
        idle();
    }

    public static List<CartItem> cart() {
        CartDatabase db = CartDatabase.getInstance();
        List<CartItem> copy = new ArrayList<>(db.where(CartItem.class).findAll());
        db.close();
        return copy;
    }

    /** A ConfigItem line as "title count description". */
    public static List<String> lines(CartItem item) {
        List<String> out = new ArrayList<>();
        for (unnamed.ConfigItem line : item.tickets) out.add(line.title + " " + line.count + " " + line.description);
        return out;
    }
}
