/*
 * Callable that builds a TopicSyncWorker from its constructor arguments and a shared TopicStore.
 * The store comes from the weak reference in TopicStore.instanceReference. When that is missing or
 * already collected, a new store is created on the "com.google.android.gms.appid" preferences,
 * with its operation queue loaded by PreferenceQueue.load from the "topic_operation_queue" entry
 * with "," as separator.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;

public final class TopicSyncCallable implements Callable {
    public final Context context;
    public final ScheduledExecutorService executor;
    public final FirebaseInstanceId instanceId;
    public final Metadata metadata;
    public final GmsRpc rpc;

    public TopicSyncCallable(Context context, ScheduledExecutorService executor, FirebaseInstanceId instanceId, Metadata metadata, GmsRpc rpc) {
        this.context = context;
        this.executor = executor;
        this.instanceId = instanceId;
        this.metadata = metadata;
        this.rpc = rpc;
    }

    public final Object call() {
        TopicStore store;
        // reuse the cached store, or build one backed by the app-id preferences
        synchronized (TopicStore.class) {
            store = null;
            if (TopicStore.instanceReference != null) {
                store = TopicStore.instanceReference.get();
            }
            if (store == null) {
                SharedPreferences sharedPreferences = this.context.getSharedPreferences("com.google.android.gms.appid", 0);
                store = new TopicStore(sharedPreferences, this.executor);
                synchronized (store) {
                    store.operationQueue = PreferenceQueue.load(store.preferences, "topic_operation_queue", ",", store.executor);
                }
                // A weak reference lets the store be collected once nothing else holds it; the
                // next call then builds a new one from the stored preferences.
                TopicStore.instanceReference = new WeakReference<>(store);
            }
        }
        return new TopicSyncWorker(this.instanceId, this.metadata, store, this.rpc, this.context, this.executor);
    }
}
