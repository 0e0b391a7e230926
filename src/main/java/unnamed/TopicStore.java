package unnamed;

import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Pending topic operations kept in shared preferences (firebase-messaging's TopicsStore, which is
 * not public). One store is shared through instanceReference while anyone holds it.
 */
public class TopicStore {
    public static WeakReference<TopicStore> instanceReference;

    public final SharedPreferences preferences;
    public final ScheduledExecutorService executor;
    public PreferenceQueue operationQueue;

    public TopicStore(SharedPreferences preferences, ScheduledExecutorService executor) {
        this.preferences = preferences;
        this.executor = executor;
    }
}
