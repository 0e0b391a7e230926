/*
 * Static helpers for an Android app: typed access to one SharedPreferences store, dp and
 * money-text formatting, notifications, and blocking JSON calls over OkHttp. fetchJackpot,
 * postWithoutToken and postWithToken each build a fresh client from createHttpClient, execute
 * synchronously on the calling thread and parse the body with org.json. fetchJackpot writes its
 * results through savePreference into the same prefs field that getPreference reads. That static
 * field is the only shared state, so it must be assigned before the preference helpers,
 * fetchJackpot or the session-expiry path of showError run. The remaining methods are small
 * collection, sequence, Okio stream, byte-range and host-parsing helpers, several of which report
 * null arguments through NullChecks and rethrow caught throwables unchanged via sneakyThrow;
 * toCanonicalHost relies on parseIpv6 for text containing a colon.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.alvalio.myvl.MainActivity;
import com.google.android.gms.common.util.concurrent.NamedThreadFactory;
import com.google.firebase.components.Component;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.IDN;
import java.net.InetAddress;
import java.net.Socket;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.collections.EmptyList;
import kotlin.internal.PlatformImplementationsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.reflect.KClass;
import kotlin.sequences.Sequence;
import kotlin.sequences.TransformingSequence;
import kotlin.text.StringsKt;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.Util;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppUtils {
    /**
     * Shared store behind getPreference, savePreference, fetchJackpot and showError; if it is
     * still null, the first access throws NullPointerException.
     */
    public static SharedPreferences prefs;

    /**
     * The runtime type of defValue picks which getter reads the key. A stored value of another
     * type makes the platform throw ClassCastException, which is caught so the default comes back
     * instead: a key saved as Integer and read with a Long default returns that Long default. A
     * default of any other type is returned without reading the store. T is unchecked, so a
     * mismatched assignment fails at the call site, not here.
     */
    public static <T> T getPreference(String name, Object defValue) {
        try {
            // A null default reads the key as a string with an empty default, so a missing key
            // yields an empty string rather than null.
            if (defValue == null) {
                return (T) prefs.getString(name, "");
            }
            if (defValue instanceof String) {
                return (T) defValue.getClass().cast(prefs.getString(name, (String) defValue));
            }
            if (defValue instanceof Long) {
                return (T) defValue.getClass().cast(prefs.getLong(name, (Long) defValue));
            }
            if (defValue instanceof Integer) {
                return (T) defValue.getClass().cast(prefs.getInt(name, (Integer) defValue));
            }
            if (defValue instanceof Float) {
                return (T) defValue.getClass().cast(prefs.getFloat(name, (Float) defValue));
            }
            if (defValue instanceof Boolean) {
                return (T) defValue.getClass().cast(prefs.getBoolean(name, (Boolean) defValue));
            }
            // savePreference keeps Doubles as text, so the value is read as a string and parsed; a
            // default of 2.5 is passed as "2.5" and comes back parsed when the key is missing.
            if (defValue instanceof Double) {
                return (T) Double.valueOf(prefs.getString(name, String.valueOf(defValue)));
            }
            return (T) defValue;
        } catch (ClassCastException e) {
            return (T) defValue;
        }
    }

    /**
     * Only Float, Long, Integer, String, Boolean and Double (kept as its text) are written. Any
     * other value, including null, is silently ignored. apply() writes asynchronously, so a read right after still sees the new
     * value in memory.
     */
    public static void savePreference(String name, Object value) {
        SharedPreferences.Editor edit;
        if (value instanceof Float) {
            edit = prefs.edit().putFloat(name, (Float) value);
        } else if (value instanceof Long) {
            edit = prefs.edit().putLong(name, (Long) value);
        } else if (value instanceof Integer) {
            edit = prefs.edit().putInt(name, (Integer) value);
        } else if (value instanceof String) {
            edit = prefs.edit().putString(name, (String) value);
        } else if (value instanceof Double) {
            // Stored as its string form so getPreference can parse it back with a Double default;
            // read with a String default it comes back as that text.
            edit = prefs.edit().putString(name, String.valueOf(value));
        } else if (!(value instanceof Boolean)) {
            return;
        } else {
            edit = prefs.edit().putBoolean(name, (Boolean) value);
        }
        edit.apply();
    }

    /**
     * The product is truncated after dividing: 420 dpi turns 10 dp into 26 px, and 120 dpi into 7.
     */
    public static int dpToPxInt(int dpValue, Context context) {
        return context.getResources().getDisplayMetrics().densityDpi * dpValue / 160;
    }

    /**
     * Unlike dpToPxInt nothing is truncated: at 420 dpi, 10 dp gives 26.25 px.
     */
    public static float dpToPx(float dpValue, Context context) {
        return (((float) context.getResources().getDisplayMetrics().densityDpi) / 160.0f) * dpValue;
    }

    /**
     * Non-digit characters are stripped first, so "12.000 VND" parses as 12000. Text with no
     * digits leaves an empty string, and digits above Integer.MAX_VALUE overflow int; both make
     * Integer.valueOf throw NumberFormatException.
     */
    public static int parseDigits(String moneyString) {
        return Integer.valueOf(digitsOnly(moneyString)).intValue();
    }

    /**
     * resolveRefs true follows attribute references to the final value, and data holds that
     * value's raw int, such as a packed color; an attribute the theme lacks leaves data at 0.
     */
    public static int resolveThemeAttr(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }

    /**
     * Posts a high-priority expanded-text notification that opens notificationIntent when tapped
     * and is dismissed on tap. Its lights and vibration depend on the hour when it is posted.
     */
    public static void showNotification(Context context, String contentTitle, String contentText, Intent notificationIntent) {
        NotificationManager myNotiManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; below that, the builder's priority and defaults decide
        // how the alert behaves. A channel's lights and vibration are fixed by the call that first
        // creates its ID, and later calls with the same ID do not change them.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel mChannel = new NotificationChannel("luckyluke_channel", "Prize Watch", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription("Prize Alerts");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.GREEN);
            // Quiet hours run from 23:00 through 06:59. At 06:45 the channel gets lights only; at
            // 07:00 it also vibrates with the pattern wait 0, buzz 1000 ms, pause 500 ms, buzz
            // 1000 ms.
            if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 23 || Calendar.getInstance().get(Calendar.HOUR_OF_DAY) <= 6) {
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.GREEN);
            } else {
                mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                mChannel.enableVibration(true);
            }
            myNotiManager.createNotificationChannel(mChannel);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "luckyluke_channel");
        // These flags start the target activity in a new task and clear any existing one, so a tap
        // opens a fresh stack.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The request code is the current time cut to int, so each call gets a distinct
        // PendingIntent instead of FLAG_UPDATE_CURRENT overwriting the extras of an earlier one
        // built from the same intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setSmallIcon(com.alvalio.myvl.R.drawable.icon48);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(contentText);
        notificationBuilder.setStyle(bigTextStyle);
        notificationBuilder.setContentTitle(contentTitle);
        notificationBuilder.setContentText(contentText);
        // Uses the same quiet-hour test as the channel: at night only lights, blinking green 2000
        // ms on and 2000 ms off; by day the default sound, vibration and lights. These settings
        // govern versions without channels.
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 23 || Calendar.getInstance().get(Calendar.HOUR_OF_DAY) <= 6) {
            notificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
            notificationBuilder.setLights(Color.GREEN, 2000, 2000);
        } else {
            notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
        }
        Notification notification = notificationBuilder.build();
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        // The time-based ID makes each notification appear alongside earlier ones instead of
        // replacing them.
        myNotiManager.notify((int) System.currentTimeMillis(), notification);
    }

    /**
     * Runs synchronously, so it must be called off the main thread, where Android rejects network
     * calls. An entry with GameId 3 stores EstJackpot under mega_money, and GameId 4 stores
     * EstJackpot and EstJackpot2 under power_money1 and power_money2; other IDs are ignored. Any
     * failure, including a missing data array or field, returns false, and values already saved
     * for earlier entries stay saved.
     */
    public static boolean fetchJackpot() {
        try {
            OkHttpClient httpClient = createHttpClient();
            Request.Builder builder = new Request.Builder();
            builder.url("https://jackpot-feed.example/api/v1/getjackpot");
            JSONArray jackpotArr = new JSONObject(httpClient.newCall(builder.build()).execute().body().string()).getJSONArray("data");
            for (int i = 0; i < jackpotArr.length(); i++) {
                JSONObject data = jackpotArr.getJSONObject(i);
                if (data.getInt("GameId") == 3) {
                    savePreference("mega_money", data.getLong("EstJackpot"));
                } else if (data.getInt("GameId") == 4) {
                    savePreference("power_money1", data.getLong("EstJackpot"));
                    savePreference("power_money2", data.getLong("EstJackpot2"));
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The comma in the pattern marks grouping, and the output uses the default locale's grouping
     * separator, which replace then turns into dots. In a locale that groups with commas, 1234567
     * becomes "1.234.567 VND".
     */
    public static String formatVnd(int value) {
        DecimalFormat formatter = new DecimalFormat("#,###");
        return formatter.format((long) value).replace(",", ".") + " VND";
    }

    /**
     * Sets the grouping separator explicitly, so 1500000 becomes "1.500.000 VND" whatever
     * character the locale groups with; the other symbols still come from the default locale.
     */
    public static String formatVndLong(long value) {
        DecimalFormat formatter = new DecimalFormat();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator('.');
        formatter.setDecimalFormatSymbols(symbols);
        formatter.setGroupingSize(3);
        return formatter.format(value) + " VND";
    }

    /**
     * Takes an amount in thousands: 250 becomes "250.000 VND".
     */
    public static String formatVndMillis(long value) {
        return formatVndLong(value * 1000);
    }

    public static String formatMoney(long value) {
        return formatVndLong(value);
    }

    public static String formatVndInt(int value) {
        return formatVnd(value);
    }

    public static int parsePrice(String moneyString) {
        return parseDigits(moneyString);
    }

    /**
     * Returns the text from formatShortMoney unchanged, as toPriceValue does.
     */
    public static String priceLabelIndex(String price) {
        return formatShortMoney(price);
    }

    public static String toPriceValue(String price) {
        return formatShortMoney(price);
    }

    /**
     * Drops non-digits, then turns one trailing 000 into k: "50.000 VND" gives "50k", "1.000.000"
     * gives "1000k", and "1.500" stays "1500".
     */
    public static String formatShortMoney(String price) {
        return digitsOnly(price).replaceAll("000$", "k");
    }

    /**
     * Keeps only ASCII 0 to 9 in their order, so signs, separators and digits of other scripts are
     * dropped; "-1,5" gives "15". A null input throws NullPointerException.
     */
    public static String digitsOnly(String moneyString) {
        StringBuilder digitsOnly = new StringBuilder();
        for (char c : moneyString.toCharArray()) {
            if (c <= '9' && c >= '0') {
                digitsOnly.append(c);
            }
        }
        return digitsOnly.toString();
    }

    /**
     * Code -1 selects the connection message and 1001 ends the session; every other code shows the
     * generic message. Exceptions from the toast or the restart are swallowed, so the caller gets
     * no sign of failure.
     */
    public static void showError(Activity activity, int error) {
        try {
            String message = "Có lỗi xảy ra, bạn vui lòng thử lại sau hoặc liên hệ để được trợ giúp!";
            if (error == -1) {
                message = "Không kết nối được đến máy chủ! Bạn vui lòng thử lại!";
            }
            // Session expiry clears the stored token, opens MainActivity and finishes this
            // activity, returning before the generic toast.
            if (error == 1001) {
                Toast.makeText(activity, "Phiên đăng nhập đã hết hạn, bạn vui lòng đăng nhập lại!", Toast.LENGTH_LONG).show();
                savePreference("token", "");
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                return;
            }
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }
    }

    /**
     * Wraps the name and version in a LibraryVersion and contributes it as a set element under
     * VersionInfo, so components registered this way are gathered into one set of VersionInfo by
     * the Firebase component runtime.
     */
    public static Component<?> createComponent(String libraryName, String version) {
        LibraryVersion libraryVersion = new LibraryVersion(libraryName, version);
        return Component.intoSet(libraryVersion, VersionInfo.class);
    }

    /**
     * With no core threads, at most one thread and an unbounded queue, tasks run one at a time in
     * submission order on a single named thread. That thread ends after 30 s idle and is created
     * again for the next task.
     */
    public static Executor newExecutor(String name) {
        return new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory(name));
    }

    /**
     * Adds phone without its plus sign, OS level, client version and client name to the caller's
     * postData, changing it in place, then posts it as JSON and parses the reply. The body is
     * parsed whatever the HTTP status. Any failure, including a non-JSON body, is printed and
     * gives null. Blocks the calling thread.
     */
    public static JSONObject postWithoutToken(String api, JSONObject postData) {
        try {
            postData.put("phone", UserSession.getPhone().replace("+", ""));
            postData.put("os_type", "Android " + Build.VERSION.SDK_INT);
            postData.put("client_version", String.valueOf(UserSession.getClientVersion()));
            postData.put("client", "prizealerts");
            OkHttpClient httpClient = createHttpClient();
            RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), postData.toString());
            Request.Builder builder = new Request.Builder();
            builder.method("POST", body);
            builder.url(api);
            return new JSONObject(httpClient.newCall(builder.build()).execute().body().string());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Works like postWithoutToken, plus the session token with token_type firebase; null means the
     * call, the session lookup or the parse failed.
     */
    public static JSONObject postWithToken(String api, JSONObject postData) {
        try {
            postData.put("phone", UserSession.getPhone().replace("+", ""));
            postData.put("token", UserSession.getToken());
            postData.put("os_type", "Android " + Build.VERSION.SDK_INT);
            postData.put("client_version", String.valueOf(UserSession.getClientVersion()));
            postData.put("token_type", "firebase");
            postData.put("client", "prizealerts");
            OkHttpClient httpClient = createHttpClient();
            RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), postData.toString());
            Request.Builder builder = new Request.Builder();
            builder.method("POST", body);
            builder.url(api);
            return new JSONObject(httpClient.newCall(builder.build()).execute().body().string());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Empty input throws NoSuchElementException and two or more elements throw
     * IllegalArgumentException, so only a one-element array returns a value.
     */
    public static final char single(char[] chars) {
        int length = chars.length;
        if (length == 0) {
            throw new NoSuchElementException("Array is empty.");
        } else if (length == 1) {
            return chars[0];
        } else {
            throw new IllegalArgumentException("Array has more than one element.");
        }
    }

    /**
     * Lazy: transform runs for each element only while the returned sequence is iterated, and
     * again on every new iteration.
     */
    public static final <T, R> Sequence<R> mapSequence(Sequence<? extends T> sequence, Function1<? super T, ? extends R> transform) {
        return new TransformingSequence<>(sequence, transform);
    }

    // Only the separator and limit arguments are honoured; the other defaults come from the mask bits.
    public static String joinToString(Sequence sequence, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask) {
        try {
            // Bit 1 replaces separator with ", ". Bits 2, 4 and 16 supply an empty prefix, an
            // empty postfix and "...". If any of those three bits is unset, its value stays null
            // and the checks below throw.
            if ((mask & 1) != 0) {
                separator = ", ";
            }
            String postfixValue = "";
            String prefixValue;
            if ((mask & 2) != 0) {
                prefixValue = "";
            } else {
                prefixValue = null;
            }
            if ((mask & 4) == 0) {
                postfixValue = null;
            }
            // Bit 8 sets limit to -1, which disables the limit.
            if ((mask & 8) != 0) {
                limit = -1;
            }
            String truncatedValue;
            if ((mask & 16) != 0) {
                truncatedValue = "...";
            } else {
                truncatedValue = null;
            }
            if (sequence == null) {
                NullChecks.throwParameterIsNull("$this$joinToString");
                throw null;
            }
            if (separator == null) {
                NullChecks.throwParameterIsNull("separator");
                throw null;
            }
            if (prefixValue == null) {
                NullChecks.throwParameterIsNull("prefix");
                throw null;
            }
            if (postfixValue == null) {
                NullChecks.throwParameterIsNull("postfix");
                throw null;
            }
            if (truncatedValue == null) {
                NullChecks.throwParameterIsNull("truncated");
                throw null;
            }
            StringBuilder buffer = new StringBuilder();
            buffer.append((CharSequence) prefixValue);
            int count = 0;
            for (Iterator iterator = sequence.iterator(); iterator.hasNext();) {
                Object element = iterator.next();
                // The separator is written before every element after the first, including the one
                // that exceeds the limit. With a, b, c, separator ", " and limit 2, the result is
                // "a, b, ...".
                if (++count > 1) {
                    buffer.append(separator);
                }
                if (limit >= 0 && count > limit) {
                    break;
                }
                appendValue(buffer, element, null);
            }
            if (limit >= 0 && count > limit) {
                buffer.append((CharSequence) truncatedValue);
            }
            buffer.append((CharSequence) postfixValue);
            String sb = buffer.toString();
            NullChecks.checkExpressionNotNull(sb, "joinTo(StringBuilder(), \u2026ed, transform).toString()");
            return sb;
        } catch (Throwable e) {
            // Any throwable, including the null-check errors above, leaves through sneakyThrow
            // unchanged.
            throw sneakyThrow(e);
        }
    }

    /**
     * The list is immutable; set and add on it throw UnsupportedOperationException.
     */
    public static final <T> List<T> singletonListOf(T element) {
        List singletonList = Collections.singletonList(element);
        NullChecks.checkExpressionNotNull(singletonList, "java.util.Collections.singletonList(element)");
        return singletonList;
    }

    /**
     * A transform result is appended as given. Without a transform, a CharSequence or null is
     * appended directly (null shows as "null" in a StringBuilder), a Character as a single char,
     * and anything else through String.valueOf, so 42 appends "42".
     */
    public static final <T> void appendValue(Appendable appendable, T value, Function1<? super T, ? extends CharSequence> transform) throws IOException {
        CharSequence proxyStr = null;
        if (transform != null) {
            proxyStr = (CharSequence) transform.invoke(value);
        } else {
            if (value != null ? !(value instanceof CharSequence) : false) {
                if (value instanceof Character) {
                    appendable.append(((Character) value).charValue());
                    return;
                } else {
                    proxyStr = String.valueOf(value);
                }
            } else {
                proxyStr = (CharSequence) value;
            }
        }
        appendable.append(proxyStr);
    }

    // Splits the message at newlines and into chunks of at most 4000 characters for logcat.
    public static final void logChunked(int priority, String message, Throwable t) {
        // Priority 5 maps to WARN; every other priority logs at DEBUG.
        int logLevel = Log.WARN;
        if (priority != 5) {
            logLevel = Log.DEBUG;
        }
        int j;
        if (t != null) {
            // The stack trace follows a newline, so it is split and chunked like the message
            // itself.
            message = message + "\n" + Log.getStackTraceString(t);
        }
        int len = message.length();
        int i = 0;
        while (i < len) {
            int newline = StringsKt.indexOf(message, '\n', i, false);
            if (newline == -1) {
                newline = len;
            }
            while (true) {
                // Each piece ends at the line end or 4000 characters on, whichever comes first; a
                // 9000-character line prints as pieces of 4000, 4000 and 1000 characters.
                int min = Math.min(newline, i + 4000);
                String substring = message.substring(i, min);
                NullChecks.checkExpressionNotNull(substring, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                Log.println(logLevel, "OkHttp", substring);
                // Once the line end is reached, the next line starts one past it, so the newline
                // itself is not printed; an empty line between two newlines still prints an empty
                // piece.
                if (min >= newline) {
                    j = min + 1;
                    break;
                }
                i = min;
            }
            i = j;
        }
    }

    /**
     * Copies into a new ArrayList, so the result can grow and changes to it do not reach the
     * array; a null array throws NullPointerException.
     */
    public static final <T extends Object> List<T> asList(T[] elements) {
        ArrayList<T> arrayList = new ArrayList<>(Arrays.asList(elements));
        return arrayList;
    }

    /**
     * Zero elements give the shared EmptyList and one element gives an immutable singleton. Larger
     * lists are returned as the same instance, so later changes to the argument show through.
     */
    public static final <T> List<T> optimizeReadOnlyList(List<? extends T> list) {
        int size = list.size();
        if (size != 0) {
            return size != 1 ? (List<T>) list : singletonListOf(list.get(0));
        }
        return (List<T>) EmptyList.INSTANCE;
    }

    /**
     * Wraps the socket's output stream as an Okio sink; a null socket is reported through
     * NullChecks and rethrown unchanged.
     */
    public static final Sink openSink(Socket socket) {
        try {
            if (socket != null) {
                return Okio.sink(socket);
            }
            NullChecks.throwParameterIsNull("$receiver");
            throw null;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Does the same as openSink, for the socket's input stream.
     */
    public static final Source openSource(Socket socket) {
        try {
            if (socket != null) {
                return Okio.source(socket);
            }
            NullChecks.throwParameterIsNull("$receiver");
            throw null;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static final BufferedSource bufferSource(Source source) {
        return Okio.buffer(source);
    }

    /**
     * True for Java whitespace or any Unicode space character, so both '\t' and the no-break space
     * U+00A0, which isWhitespace rejects, return true.
     */
    public static final boolean isAsciiWhitespace(char c) {
        if (Character.isWhitespace(c) || Character.isSpaceChar(c)) {
            return true;
        }
        return false;
    }

    /**
     * Compares byteCount bytes from each start position and stops at the first difference; a
     * byteCount of 0 gives true. Bounds are not checked first, so a range past either array's end
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final boolean rangeEquals(byte[] segmentA, int segmentPosA, byte[] segmentB, int segmentPosB, int byteCount) {
        if (segmentA == null) {
            NullChecks.throwParameterIsNull("a");
            throw null;
        }
        int i = 0;
        while (i < byteCount) {
            if (segmentA[i + segmentPosA] == segmentB[i + segmentPosB]) {
                i++;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * An exact match returns first. With ignoreCase, both the upper-case and lower-case forms are
     * compared, since some characters match under only one of the two mappings; 'a' and 'A' match
     * only when ignoreCase is true.
     */
    public static final boolean regionMatches(char c, char other, boolean ignoreCase) {
        if (c == other) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        if (Character.toUpperCase(c) == Character.toUpperCase(other) || Character.toLowerCase(c) == Character.toLowerCase(other)) {
            return true;
        }
        return false;
    }

    /**
     * OR-ing offset and byteCount tests both for a negative value at once, and comparing
     * arrayLength - offset with byteCount avoids overflowing offset + byteCount. Size 10, offset 8
     * and count 3 throws because 2 < 3.
     */
    public static final void checkOffsetAndCount(long arrayLength, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > arrayLength || arrayLength - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + arrayLength + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /**
     * Maps a primitive class such as int to its wrapper Integer and returns any other class
     * unchanged. The cast requires a KClass backed by a ClassBasedDeclarationContainer; any other
     * implementation throws ClassCastException.
     */
    public static final <T> Class<T> toBoxedClass(KClass<T> type) {
        if (type == null) {
            NullChecks.throwParameterIsNull("$this$javaObjectType");
            throw null;
        }
        Class javaClass = ((ClassBasedDeclarationContainer) type).getJClass();
        if (!javaClass.isPrimitive()) {
            return javaClass;
        }
        switch (javaClass.getName()) {
            case "double":
                javaClass = Double.class;
                break;
            case "int":
                javaClass = Integer.class;
                break;
            case "byte":
                javaClass = Byte.class;
                break;
            case "char":
                javaClass = Character.class;
                break;
            case "long":
                javaClass = Long.class;
                break;
            case "void":
                javaClass = Void.class;
                break;
            case "boolean":
                javaClass = Boolean.class;
                break;
            case "float":
                javaClass = Float.class;
                break;
            case "short":
                javaClass = Short.class;
                break;
            default:
                break;
        }
        return javaClass;
    }

    /**
     * Moves a negative remainder up by other, so for a positive divisor the result lies in 0 to
     * other - 1: -7 and 3 give -1, then 2. A divisor of 0 throws ArithmeticException.
     */
    public static final int floorMod(int value, int other) {
        int r = value % other;
        if (r < 0) {
            return r + other;
        }
        return r;
    }

    /**
     * Wraps sink in an Okio buffer; a null sink is reported through NullChecks.
     */
    public static final BufferedSink buffer(Sink sink) {
        if (sink != null) {
            return Okio.buffer(sink);
        }
        NullChecks.throwParameterIsNull("$receiver");
        throw null;
    }

    /**
     * A null closeable does nothing. With no cause, a close failure propagates. With a cause, the
     * close failure is attached to it as suppressed and dropped, so the cause stays the primary
     * error.
     */
    public static final void closeSuppressed(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable closeError) {
                        PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed(cause, closeError);
                    }
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * System.arraycopy copies correctly even when src and dest are one array with overlapping
     * ranges; out-of-range positions throw IndexOutOfBoundsException.
     */
    public static final void copyRange(byte[] src, int srcPos, byte[] dest, int destPos, int length) {
        if (src == null) {
            NullChecks.throwParameterIsNull("src");
            throw null;
        } else if (dest != null) {
            System.arraycopy(src, srcPos, dest, destPos, length);
        } else {
            NullChecks.throwParameterIsNull("dest");
            throw null;
        }
    }

    /**
     * Builds a new client on each call, with no response cache, 20-second connect, read and write
     * timeouts, and a ServerRewriteInterceptor as application interceptor. Every request made by
     * this class passes through that interceptor.
     */
    public static OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(null);
        TimeUnit unit = TimeUnit.SECONDS;
        if (unit != null) {
            builder.connectTimeout(20, unit);
            TimeUnit unit2 = TimeUnit.SECONDS;
            if (unit2 != null) {
                builder.readTimeout(20, unit2);
                TimeUnit unit3 = TimeUnit.SECONDS;
                if (unit3 != null) {
                    builder.writeTimeout(20, unit3);
                    return builder.addInterceptor(new ServerRewriteInterceptor()).build();
                }
                NullChecks.throwParameterIsNull("unit");
                throw null;
            }
            NullChecks.throwParameterIsNull("unit");
            throw null;
        }
        NullChecks.throwParameterIsNull("unit");
        throw null;
    }

    /**
     * Throws on every call and never returns.
     */
    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    // Returns the canonical form of a host name or IP literal, or null if it is not valid.
    public static final String toCanonicalHost(String host) {
        int i = 0;
        boolean hasColon = StringsKt.contains(host, ":", false);
        int longestRunOffset = -1;
        // A colon marks an IPv6 literal, with or without brackets; anything else is handled as a
        // domain name.
        if (hasColon) {
            InetAddress inetAddress;
            if (StringsKt.startsWith(host, "[", false) && StringsKt.endsWith(host, "]", false)) {
                inetAddress = parseIpv6(host, 1, host.length() - 1);
            } else {
                inetAddress = parseIpv6(host, 0, host.length());
            }
            if (inetAddress != null) {
                byte[] address = inetAddress.getAddress();
                if (address.length == 16) {
                    NullChecks.checkExpressionNotNull(address, "address");
                    // Find the longest run of zero groups to collapse into "::".
                    int longestRunLength = 0;
                    int runEnd;
                    // Each pass measures one run of zero groups, then skips the non-zero group
                    // after it. Only runs of at least two groups qualify, and ties keep the first:
                    // 2001:db8:0:0:1:0:0:1 becomes 2001:db8::1:0:0:1.
                    for (int runStart = 0; runStart < address.length; runStart = runEnd + 2) {
                        for (runEnd = runStart; runEnd < 16 && address[runEnd] == 0 && address[runEnd + 1] == 0; runEnd += 2) {
                        }
                        int runLength = runEnd - runStart;
                        if (runLength > longestRunLength && runLength >= 4) {
                            longestRunOffset = runStart;
                            longestRunLength = runLength;
                        }
                    }
                    Buffer result = new Buffer();
                    while (i < address.length) {
                        // At the run a single colon is written, and the group after it adds its
                        // own leading colon, giving ::. A run that reaches the end needs the
                        // second colon here. For an address whose only non-zero byte is the last,
                        // the output is ::1.
                        if (i == longestRunOffset) {
                            result.writeByte(58);
                            i += longestRunLength;
                            if (i == 16) {
                                result.writeByte(58);
                            }
                            continue;
                        }
                        if (i > 0) {
                            result.writeByte(58);
                        }
                        // Each group is two bytes joined big-endian and written in hex without
                        // leading zeros.
                        result.writeHexadecimalUnsignedLong((address[i] & 255) << 8 | 0xff & address[i + 1]);
                        i += 2;
                    }
                    return result.readUtf8();
                }
                if (address.length != 4) {
                    throw new AssertionError("Invalid IPv6 address: '" + host + "'");
                }
                return inetAddress.getHostAddress();
            }
            return null;
        }
        try {
            // IDN.toASCII converts Unicode labels to ASCII and throws IllegalArgumentException for
            // an invalid label, which ends in null below. Locale.US keeps lowercasing independent
            // of the device locale, such as Turkish dotted-I rules.
            String ascii = IDN.toASCII(host);
            NullChecks.checkExpressionNotNull(ascii, "IDN.toASCII(host)");
            Locale locale = Locale.US;
            NullChecks.checkExpressionNotNull(locale, "Locale.US");
            String lowerCase = ascii.toLowerCase(locale);
            NullChecks.checkExpressionNotNull(lowerCase, "(this as java.lang.String).toLowerCase(locale)");
            if (lowerCase.length() == 0) {
                return null;
            }
            boolean hasInvalidChar = false;
            int length = lowerCase.length();
            for (int j = 0; j < length; j++) {
                char c = lowerCase.charAt(j);
                // Control characters, DEL and above, and any of space, #, %, /, :, ?, @, [, \ and
                // ] reject the host; "Host.Test" passes as "host.test".
                if (c <= '\u001f' || c >= '\u007f' || StringsKt.indexOf(" #%/:?@[\\]", c, 0, false) != -1) {
                    hasInvalidChar = true;
                    break;
                }
            }
            if (hasInvalidChar) {
                return null;
            }
            return lowerCase;
        } catch (IllegalArgumentException e) {
        }
        return null;
    }

    /**
     * Parses the IPv6 text between pos and limit into 16 bytes, or returns null when the text is
     * malformed. b counts bytes written and compress records where :: appeared. At the end, the
     * bytes after compress move to the end of the array, with zeros in between. For ::1, :: sets b
     * and compress to 2, group 1 fills bytes 2 and 3, and those two bytes then move to 14 and 15.
     */
    public static final InetAddress parseIpv6(String host, int pos, int limit) {
        try {
            byte[] address = new byte[16];
            int b = 0;
            int i = pos;
            int compress = -1;
            int groupOffset = -1;
            while (i < limit) {
                // Sixteen bytes already written with text left over means too many groups.
                if (b == 16) {
                    return null;
                }
                int end = i + 2;
                if (end <= limit && StringsKt.startsWith(host, "::", i, false)) {
                    // A second :: is rejected.
                    if (compress != -1) {
                        return null;
                    }
                    // b skips two bytes, so :: stands for at least one zero group; a :: at the end
                    // of the text stops parsing here.
                    b += 2;
                    compress = b;
                    if (end == limit) {
                        break;
                    }
                    groupOffset = end;
                } else {
                    // After the first group, each further group must start with a colon; a dot
                    // instead means the group just read began an IPv4 suffix.
                    if (b != 0) {
                        if (!StringsKt.startsWith(host, ":", i, false)) {
                            if (StringsKt.startsWith(host, ".", i, false)) {
                                // An IPv4 suffix replaces the last group that was read as hex.
                                int dots = b - 2;
                                int b2 = dots;
                                int start = groupOffset;
                                boolean decoded = false;
                                while (true) {
                                    if (start >= limit) {
                                        // Success needs exactly four octets; a missing dot, an
                                        // empty octet or a fifth octet leaves decoded false.
                                        decoded = b2 == dots + 4;
                                        break;
                                    }
                                    if (b2 == 16) {
                                        break;
                                    }
                                    if (b2 != dots) {
                                        if (host.charAt(start) != '.') {
                                            break;
                                        }
                                        start++;
                                    }
                                    int newIndex = start;
                                    int newValue = 0;
                                    boolean badOctet = false;
                                    while (newIndex < limit) {
                                        char c = host.charAt(newIndex);
                                        if (c < '0' || c > '9') {
                                            break;
                                        }
                                        // A zero followed by more digits is refused, so 01 fails
                                        // while 0 passes; a value over 255 fails too.
                                        if (newValue == 0 && start != newIndex) {
                                            badOctet = true;
                                            break;
                                        }
                                        newValue = (newValue * 10) + c - 48;
                                        if (newValue > 255) {
                                            badOctet = true;
                                            break;
                                        }
                                        newIndex++;
                                    }
                                    if (badOctet || newIndex - start == 0) {
                                        break;
                                    }
                                    address[b2] = (byte) newValue;
                                    b2++;
                                    start = newIndex;
                                }
                                if (!decoded) {
                                    return null;
                                }
                                // The last hex group already counted two bytes, so two more bring
                                // the IPv4 suffix to four.
                                b += 2;
                                break;
                            }
                            return null;
                        }
                        i++;
                    }
                    groupOffset = i;
                }
                i = groupOffset;
                int groupValue = 0;
                for (; i < limit; i++) {
                    int digit = Util.decodeHexDigit(host.charAt(i));
                    if (digit == -1) {
                        break;
                    }
                    groupValue = (groupValue << 4) + digit;
                }
                int groupLength = i - groupOffset;
                // A group must have one to four hex digits, so 12345 or an empty group after a
                // single colon returns null.
                if (groupLength == 0 || groupLength > 4) {
                    return null;
                }
                int b3 = b + 1;
                address[b] = (byte) ((groupValue >>> 8) & 255);
                b = b3 + 1;
                address[b3] = (byte) (groupValue & 255);
            }
            // Fewer than 16 bytes is valid only with ::. The count bytes after it move to the end
            // and the gap is zero-filled: for 1::2, bytes 4 and 5 move to 14 and 15, and bytes 4
            // to 13 become zero.
            if (b != 16) {
                if (compress == -1) {
                    return null;
                }
                int count = b - compress;
                System.arraycopy(address, compress, address, 16 - count, count);
                Arrays.fill(address, compress, (16 - b) + compress, (byte) 0);
            }
            return InetAddress.getByAddress(address);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * True only for an AssertionError that has a cause and whose message contains getsockname
     * failed; a null message gives false.
     */
    public static final boolean isAddressUnavailable(AssertionError error) {
        if (error.getCause() != null) {
            String message = error.getMessage();
            if (message != null ? StringsKt.contains(message, "getsockname failed", false) : false) {
                return true;
            }
        }
        return false;
    }

    /**
     * A Collection is added in one addAll call; any other iterable is added item by item. The
     * result is true if at least one add changed the collection, so adding only duplicates to a
     * set gives false.
     */
    public static final <T> boolean addAllElements(Collection<? super T> collection, Iterable<? extends T> elements) {
        if (collection == null) {
            NullChecks.throwParameterIsNull("$this$addAll");
            throw null;
        } else if (elements == null) {
            NullChecks.throwParameterIsNull("elements");
            throw null;
        } else if (elements instanceof Collection) {
            return collection.addAll((Collection) elements);
        } else {
            boolean result = false;
            for (T item : elements) {
                if (collection.add(item)) {
                    result = true;
                }
            }
            return result;
        }
    }

    /**
     * Gives the exact size for a Collection and def for any other iterable, whose size is unknown
     * without iterating.
     */
    public static final <T> int collectionSizeOrDefault(Iterable<? extends T> iterable, int def) {
        if (iterable != null) {
            return iterable instanceof Collection ? ((Collection) iterable).size() : def;
        }
        NullChecks.throwParameterIsNull("$this$collectionSizeOrDefault");
        throw null;
    }

    public static <T> T requireNonNull(T obj, String message) {
        if (obj != null) {
            return obj;
        }
        throw new NullPointerException(message);
    }

    /**
     * Bit 2 sets fromIndex to 0 and bit 4 sets toIndex to the array length, so mask 6 fills the
     * whole array. Arrays.fill throws IllegalArgumentException when fromIndex exceeds toIndex and
     * ArrayIndexOutOfBoundsException when either index is out of range.
     */
    public static void fill(Object[] array, Object element, int fromIndex, int toIndex, int mask) {
        if ((mask & 2) != 0) {
            fromIndex = 0;
        }
        if ((mask & 4) != 0) {
            toIndex = array.length;
        }
        if (array == null) {
            NullChecks.throwParameterIsNull("$this$fill");
            throw null;
        }
        Arrays.fill(array, fromIndex, toIndex, element);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The declared return type lets callers write throw sneakyThrow(e), so Java sees that the
        // path ends there. The cast to T is erased and does no check at runtime.
        throw (T) thrown;
    }
}
