package unnamed;

import io.realm.BaseRealm;
import io.realm.MutableRealmSchema;
import io.realm.RealmCache;
import io.realm.RealmConfiguration;
import io.realm.RealmSchema;
import io.realm.internal.OsObjectStore;
import io.realm.internal.OsSharedRealm;

public class DynamicRealm extends BaseRealm {

    public final RealmSchema schema;

    /**
     * Creates an instance for the Realm held by the given cache.
     *  @param cache Cache of the Realm being accessed.
     */

    public DynamicRealm(final RealmCache cache) {
        super(cache, null);
        RealmConfiguration configuration = cache.configuration;

        // Sets the unversioned schema version when no other instance has this Realm open.
        RealmCache.Callback callback = new RealmCache.Callback() {
            @Override
            public void onResult(int actualVersion) {
                // Another instance already holds this Realm open, so its schema version is left
                // alone.
                if (actualVersion > 0) {
                    return;
                }
                if (cache.configuration.readOnly) {
                    return;
                }
                // Cheap check without the write lock; the check is repeated inside the
                // transaction.
                if (OsObjectStore.nativeGetSchemaVersion(sharedRealm.getNativePtr()) != -1L) {
                    return;
                }
                sharedRealm.beginTransaction();
                // Check again as the schema version may have been written by the time we got the write lock.
                if (OsObjectStore.nativeGetSchemaVersion(sharedRealm.getNativePtr()) == -1L) {
                    OsObjectStore.nativeSetSchemaVersion(sharedRealm.getNativePtr(), -1L);
                }
                sharedRealm.commitTransaction();
            }
        };
        // The cache list is locked, then the existing cache, so the reference count cannot change
        // while the version is written.
        synchronized (RealmCache.cachesList) {
            RealmCache existingCache = RealmCache.getCache(configuration.path, false);
            if (existingCache == null) {
                // With no cache, no other instance is open, so a count of 0 is passed.
                callback.onResult(0);
            } else {
                synchronized (existingCache) {
                    callback.onResult(existingCache.getTotalGlobalRefCount());
                }
            }
        }
        schema = new MutableRealmSchema(this);
    }


    /**
     * Skips the schema version setup done by the cache-based constructor.
     */
    public DynamicRealm(OsSharedRealm sharedRealm) {
        super(sharedRealm);
        schema = new MutableRealmSchema(this);
    }

    @Override
    public RealmSchema getSchema() {
        return schema;
    }


}
