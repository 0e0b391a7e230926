// Stand-in for Realm Java (io.realm.internal.OsSharedRealm): one open instance's handle on the
// in-memory store of its Realm file (io.realm.RealmCache), in place of the native shared Realm.
package io.realm.internal;

import android.os.Handler;
import android.os.Looper;

import io.realm.RealmCache;
import io.realm.RealmConfiguration;
import io.realm.internal.android.AndroidCapabilities;

import java.util.ArrayList;
import java.util.List;

public final class OsSharedRealm {
    public interface MigrationCallback {
        void onMigrationNeeded(OsSharedRealm sharedRealm, long oldVersion, long newVersion);
    }

    public interface InitializationCallback {
        void onInit(OsSharedRealm sharedRealm);
    }

    public final RealmConfiguration configuration;
    public final RealmCache cache;
    public final AndroidCapabilities capabilities = new AndroidCapabilities();
    public final NativeContext context = new NativeContext();
    private final List<Runnable> listeners = new ArrayList<Runnable>();
    private volatile boolean closed;

    public OsSharedRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
        cache = RealmCache.getCache(configuration.path, true);
        cache.open(configuration);
    }

    public boolean isInTransaction() {
        return cache.isInTransaction();
    }

    public void beginTransaction() {
        cache.beginTransaction();
    }

    public void commitTransaction() {
        cache.commitTransaction();
    }

    /**
     * After every commit on the file, from any thread, posts the action to the calling thread's
     * Looper; it runs there unless this instance has been closed by then. Returns the handle that
     * removeCommitListeners takes.
     */
    public Runnable addCommitListener(final Runnable action) {
        final Handler handler = new Handler(Looper.myLooper());
        Runnable listener = new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!closed) {
                            action.run();
                        }
                    }
                });
            }
        };
        listeners.add(listener);
        cache.addCommitListener(listener);
        return listener;
    }

    public void removeCommitListeners(List<Runnable> handles) {
        listeners.removeAll(handles);
        cache.removeCommitListeners(handles);
    }

    public long getNativePtr() {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native shared Realm");
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        if (!closed) {
            closed = true;
            cache.release(listeners);
        }
    }
}
