/*
 * Gathers static helpers that fold StringBuilder appends, string concatenation, view inflation,
 * listener binding and a Realm query build into single calls. No method keeps state. The builder
 * helpers change the StringBuilder the caller passes, so that caller's builder holds the appended
 * text as well as any returned string.
 */
package unnamed;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.functions.tien.AddActivity;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class TextBuilderUtils {

    /** Returns item.getAmount() + total; appends text to b */
    public static long addDrawTotal(DrawResult item, long total, StringBuilder b, String text) {
        // With an amount of 500 and a total of 1000 this returns 1500; the text is appended
        // regardless of the amounts.
        long result = item.getAmount() + total;
        b.append(text);
        return result;
    }

    /** LayoutInflater.from(parent.getContext()).inflate(layout, parentViews, attach) */
    public static View inflateView(ViewGroup parent, int layout, ViewGroup parentViews, boolean attach) {
        // The inflater comes from parent's context, while parentViews supplies the layout parent;
        // HistoryAdapter passes the same group for both with attach false.
        return LayoutInflater.from(parent.getContext()).inflate(layout, parentViews, attach);
    }

    /** b.append(a); b.append(b2); return b.toString() */
    public static String appendTwo(StringBuilder b, String a, String b2) {
        b.append(a);
        b.append(b2);
        return b.toString();
    }

    /** b.append(parser.getPositionDescription()); b.append(suffix); return b.toString() */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder b, String suffix) {
        b.append(parser.getPositionDescription());
        b.append(suffix);
        return b.toString();
    }

    /** new StringBuilder().append(text) */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    /** Appends line.getTitle(), s, i and e to result */
    public static void appendScDetails(ConfigItem line, StringBuilder result, String s, int i, String e) {
        result.append(line.getTitle());
        result.append(s);
        result.append(i);
        result.append(e);
    }

    public static void bindAddListener(AddActivity activity, Button button) {
        // Each call creates a new AmountClickListener bound to the given activity.
        button.setOnClickListener(activity.new AmountClickListener());
    }

    public static void addEntry(String first, String second, String third, ArrayList list) {
        // The list is raw, so any list type is accepted and the Bank is added without a type
        // check.
        list.add(new BankCatalog.Bank(first, second, third));
    }

    /** Appends text, line.getTitle(), separator and number to b */
    public static void appendScWithInt(StringBuilder b, String text, ConfigItem line, String separator, int number) {
        b.append(text);
        b.append(line.getTitle());
        b.append(separator);
        b.append(number);
    }

    /** checked.checkValid(); returns a query on realm for the given class, filtered by equalTo(field, value) */
    public static RealmQuery buildQuery(CartDatabase checked, CartDatabase realm, Class modelClass, String field, String value) {
        // checkValid runs on checked, not on realm, so realm itself is not checked here.
        checked.checkValid();
        // The query is created directly on realm for modelClass and narrowed to rows whose field
        // equals value.
        RealmQuery result = new RealmQuery<>(realm, modelClass);
        result.equalTo(field, value);
        return result;
    }

    /** s.append(a); s.append(b); return p.get(next) */
    public static Object appendAndGet(StringBuilder s, String a, String b, List p, int next) {
        s.append(a);
        s.append(b);
        // Both appends happen before the lookup, so the builder is changed even if p.get throws
        // for an out-of-range index.
        return p.get(next);
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder builder) {
        // A leading space comes first, then the view, adapter, layout manager and context in their
        // toString forms; the whole builder text is returned.
        builder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext()); return builder.toString();
    }

    public static String concatInt(String s, int b) {
        return s + b;
    }

    public static String concatUri(String s, Uri uri) {
        // A null uri is joined as the text "null", following Java string concatenation.
        return s + uri;
    }

    public static String concatFragment(String s, Fragment fragment, String id) {
        return s + fragment + id;
    }

    public static String concatTwo(String a, String b) {
        return a + b;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }
}
