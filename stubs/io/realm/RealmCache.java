// Stand-in for Realm Java (io.realm.RealmCache): Realm's native core cannot load on a plain JVM,
// so this keeps a Realm file's data in memory. One cache per file path, shared by every instance
// opened on it in this process: the stored objects of each model class (held by reference), a
// version that every change bumps, the write lock, the listeners to call after a commit and the
// count of open instances.
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public final class RealmCache {
    public interface Callback {
        void onResult(int count);
    }

    static final String NOT_IN_TRANSACTION = "Changing Realm data can only be done from inside a transaction.";

    public static final List<RealmCache> cachesList = new ArrayList<RealmCache>();

    public final String realmPath;
    public RealmConfiguration configuration;
    private final Map<Class<?>, List<RealmModel>> tables = new HashMap<Class<?>, List<RealmModel>>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private final List<Runnable> commitListeners = new ArrayList<Runnable>();
    private long version;
    private int refCount;

    private RealmCache(String realmPath) {
        this.realmPath = realmPath;
    }

    public static RealmCache getCache(String realmPath, boolean createIfNotExists) {
        synchronized (cachesList) {
            for (RealmCache cache : cachesList) {
                if (cache.realmPath.equals(realmPath)) {
                    return cache;
                }
            }
            if (!createIfNotExists) {
                return null;
            }
            RealmCache cache = new RealmCache(realmPath);
            cachesList.add(cache);
            return cache;
        }
    }

    public synchronized int getTotalGlobalRefCount() {
        return refCount;
    }

    /** Counts one more open instance on this file. */
    public synchronized void open(RealmConfiguration configuration) {
        this.configuration = configuration;
        refCount++;
    }

    /** Counts an instance closed and forgets the listeners it registered. */
    public synchronized void release(List<Runnable> listeners) {
        commitListeners.removeAll(listeners);
        refCount--;
    }

    public boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    /** Waits while another thread writes, as Realm's write lock does. */
    public void beginTransaction() {
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + realmPath);
        }
        writeLock.lock();
    }

    public void commitTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException(NOT_IN_TRANSACTION);
        }
        List<Runnable> listeners;
        synchronized (this) {
            version++;
            listeners = new ArrayList<Runnable>(commitListeners);
        }
        writeLock.unlock();
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    public synchronized void addCommitListener(Runnable listener) {
        commitListeners.add(listener);
    }

    public synchronized void removeCommitListeners(List<Runnable> listeners) {
        commitListeners.removeAll(listeners);
    }

    public synchronized long getVersion() {
        return version;
    }

    /** A copy of the objects stored for the class, in the order they were stored. */
    public synchronized List<RealmModel> getRows(Class<?> clazz) {
        List<RealmModel> rows = tables.get(clazz);
        return rows == null ? new ArrayList<RealmModel>() : new ArrayList<RealmModel>(rows);
    }

    void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException(NOT_IN_TRANSACTION);
        }
    }

    synchronized void add(RealmObject object) {
        checkInTransaction();
        if (object.cache == this && !object.deleted) {
            return;
        }
        List<RealmModel> rows = tables.get(object.getClass());
        if (rows == null) {
            rows = new ArrayList<RealmModel>();
            tables.put(object.getClass(), rows);
        }
        rows.add(object);
        object.cache = this;
        object.deleted = false;
        version++;
    }

    synchronized void remove(RealmObject object) {
        checkInTransaction();
        tables.get(object.getClass()).remove(object);
        object.deleted = true;
        version++;
    }

    /** Writes every persisted field of source over target, as an update of target's row. */
    synchronized void update(RealmObject target, RealmObject source) {
        checkInTransaction();
        for (Field field : fields(target.getClass())) {
            set(field, target, get(field, source));
        }
        version++;
    }

    /** The persisted fields of a model class: its instance fields and its superclasses' up to RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
