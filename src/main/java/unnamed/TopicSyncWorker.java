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
    public final TopicClient topicClient;
    public final TopicStore store;
    public final ThreadPoolUtils rpc;
    public final Context context;
    public final ScheduledExecutorService executor;

    public TopicSyncWorker(FirebaseInstanceId instanceId, TopicClient topicClient, TopicStore store,
            ThreadPoolUtils rpc, Context context, ScheduledExecutorService executor) {
        this.instanceId = instanceId;
        this.topicClient = topicClient;
        this.store = store;
        this.rpc = rpc;
        this.context = context;
        this.executor = executor;
    }
}
