package unnamed;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Works off a store's pending topic operations for one instance id (firebase-messaging's
 * TopicsSubscriber, which is not public).
 */
public class TopicSyncWorker {
    public final FirebaseInstanceId instanceId;
    public final Metadata metadata;
    public final TopicStore store;
    public final GmsRpc rpc;
    public final Context context;
    public final ScheduledExecutorService executor;

    public TopicSyncWorker(FirebaseInstanceId instanceId, Metadata metadata, TopicStore store,
            GmsRpc rpc, Context context, ScheduledExecutorService executor) {
        this.instanceId = instanceId;
        this.metadata = metadata;
        this.store = store;
        this.rpc = rpc;
        this.context = context;
        this.executor = executor;
    }
}
