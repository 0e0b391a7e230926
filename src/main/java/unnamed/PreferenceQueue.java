package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * A queue of strings stored under one key of shared preferences, joined by a separator
 * (firebase-messaging's SharedPreferencesQueue, which is not public).
 */
public class PreferenceQueue {
    public final ArrayDeque<String> items = new ArrayDeque<>();
    public final SharedPreferences preferences;
    public final String key;
    public final String separator;
    public final Executor executor;

    public PreferenceQueue(SharedPreferences preferences, String key, String separator, Executor executor) {
        this.preferences = preferences;
        this.key = key;
        this.separator = separator;
        this.executor = executor;
    }

    /** Builds the queue and fills it with the items stored under the key. */
    public static PreferenceQueue load(SharedPreferences preferences, String key, String separator, Executor executor) {
        PreferenceQueue queue = new PreferenceQueue(preferences, key, separator, executor);
        String stored = preferences.getString(key, "");
        if (!TextUtils.isEmpty(stored)) {
            for (String item : stored.split(separator, -1)) {
                if (!TextUtils.isEmpty(item)) {
                    queue.items.add(item);
                }
            }
        }
        return queue;
    }
}
