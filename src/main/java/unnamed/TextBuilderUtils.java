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

/**
 * Small helpers for building strings, inflating views and building queries.
 */
public class TextBuilderUtils {

    /** Returns item.getAmount() + total; appends text to b */
    public static long addDrawTotal(DrawResult item, long total, StringBuilder b, String text) {
        // The long addition wraps silently on overflow. For example, an amount of 20000 and a
        // total of 50000 return 70000.
        long result = item.getAmount() + total;
        b.append(text);
        return result;
    }

    /** LayoutInflater.from(parent.getContext()).inflate(layout, parentViews, attach) */
    public static View inflateView(ViewGroup parent, int layout, ViewGroup parentViews, boolean attach) {
        // With attach false, the inflated view itself is returned rather than parentViews.
        return LayoutInflater.from(parent.getContext()).inflate(layout, parentViews, attach);
    }

    /** b.append(a); b.append(b2); return b.toString() */
    public static String appendTwo(StringBuilder b, String a, String b2) {
        b.append(a);
        b.append(b2);
        return b.toString();
    }

    /** b.append(parser.getPositionDescription()); b.append(skip); return b.toString() */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder b, String skip) {
        b.append(parser.getPositionDescription());
        b.append(skip);
        return b.toString();
    }

    /** new StringBuilder().append(text) */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    /** Appends bank.getTitle(), s, i and e to result */
    public static void appendScDetails(ConfigItem bank, StringBuilder result, String s, int i, String e) {
        result.append(bank.getTitle());
        result.append(s);
        result.append(i);
        result.append(e);
    }

    public static void bindAddListener(AddActivity activity, Button button) {
        // The listener is an inner-class instance bound to this activity.
        button.setOnClickListener(activity.new AmountClickListener());
    }

    public static void addEntry(String first, String second, String third, ArrayList list) {
        // The list is a raw type, so nothing checks its element type at compile time.
        list.add(new BankCatalog.Bank(first, second, third));
    }

    /** Appends text, str.getTitle(), skip and encode to b */
    public static void appendScWithInt(StringBuilder b, String text, ConfigItem str, String skip, int encode) {
        b.append(text);
        b.append(str.getTitle());
        b.append(skip);
        b.append(encode);
    }

    /** evaluate.checkValid(); returns a query on db for the given class, filtered by b(value, f) */
    public static RealmQuery buildQuery(CartDatabase evaluate, CartDatabase db, Class query, String value, String f) {
        // checkValid runs on evaluate, not on db, so db itself is not checked here.
        evaluate.checkValid();
        RealmQuery result = new RealmQuery<>(db, query);
        result.equalTo(value, f);
        return result;
    }

    /** s.append(a); s.append(b); return p.get(next) */
    public static Object appendAndGet(StringBuilder s, String a, String b, List p, int next) {
        s.append(a);
        s.append(b);
        // The appends happen first. An out-of-range next then throws IndexOutOfBoundsException
        // with s already changed.
        return p.get(next);
    }

    public static String appendExceptionLabel(RecyclerView e, StringBuilder builder) {
        builder.append(" " + e + ", adapter:" + e.getAdapter() + ", layout:" + e.getLayoutManager() + ", context:" + e.getContext()); return builder.toString();
    }

    public static String concatInt(String s, int b) {
        // A null s becomes "null". For example, ("Kỳ ", 5) gives "Kỳ 5".
        return s + b;
    }

    public static String concatUri(String s, Uri e) {
        // The Uri is converted with toString, and a null Uri gives "null".
        return s + e;
    }

    public static String concatFragment(String s, Fragment e, String id) {
        return s + e + id;
    }

    public static String concatTwo(String a, String b) {
        return a + b;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }
}
