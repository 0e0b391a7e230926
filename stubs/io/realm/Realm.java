// Stand-in for Realm Java (io.realm.Realm): opens the in-memory store (see RealmCache) of the
// default configuration, stores objects by reference, upserts by @PrimaryKey and queries.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;
import io.realm.internal.OsSharedRealm;

import java.lang.reflect.Field;
import java.util.Objects;

public class Realm extends BaseRealm {
    private static RealmConfiguration defaultConfiguration;

    /** The schema TicketRealmProxy reads its table and column info from. */
    public final RealmSchema schema = new RealmSchema(this);

    protected Realm(RealmConfiguration configuration) {
        super(configuration);
    }

    protected Realm(OsSharedRealm sharedRealm) {
        super(sharedRealm);
    }

    /**
     * Unlike Realm, every call takes the new context: under Robolectric each test's Application has
     * its own files directory, so each test starts on an empty store.
     */
    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    /** Drops the stored data of a configuration; every instance on it must be closed first. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (RealmCache.cachesList) {
            RealmCache cache = RealmCache.getCache(configuration.path, false);
            if (cache == null) {
                return false;
            }
            if (cache.getTotalGlobalRefCount() > 0) {
                throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm. Remember to close() all the instances of the Realm before deleting its file: " + configuration.path);
            }
            return RealmCache.cachesList.remove(cache);
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz);
    }

    /** Stores the object itself, which from then on is managed, and returns it. */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkIfValid();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        sharedRealm.cache.add((RealmObject) object);
        return object;
    }

    public void insert(RealmModel object) {
        copyToRealm(object);
    }

    /**
     * Writes the object over the stored object with the same @PrimaryKey value and returns that
     * one; with none stored yet it is stored as by copyToRealm.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        Field key = null;
        for (Field field : RealmCache.fields(object.getClass())) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                key = field;
            }
        }
        if (key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        Object value = RealmCache.get(key, object);
        for (RealmModel stored : sharedRealm.cache.getRows(object.getClass())) {
            if (stored != object && Objects.equals(value, RealmCache.get(key, stored))) {
                sharedRealm.cache.update((RealmObject) stored, (RealmObject) object);
                @SuppressWarnings("unchecked")
                E updated = (E) stored;
                return updated;
            }
        }
        return copyToRealm(object);
    }
}
