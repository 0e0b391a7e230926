// Stand-in for Realm Java (io.realm.BaseRealm): what every Realm instance shares, over the
// in-memory store of its file (see RealmCache). Writes are refused outside a write transaction.
package io.realm;

import android.content.Context;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Row;

import java.io.Closeable;
import java.util.List;

public abstract class BaseRealm implements Closeable {
    public static volatile Context applicationContext;

    /** The object context of the thread, which a proxy reads when it is constructed. */
    public static final ThreadLocal<RealmObjectContext> objectContext = new ThreadLocal<RealmObjectContext>() {
        @Override
        protected RealmObjectContext initialValue() {
            return new RealmObjectContext();
        }
    };

    public final long threadId;
    public final RealmConfiguration configuration;
    public final OsSharedRealm sharedRealm;

    protected BaseRealm(RealmConfiguration configuration) {
        this(openSharedRealm(configuration));
    }

    protected BaseRealm(RealmCache cache, OsSchemaInfo schemaInfo) {
        this(cache.configuration);
    }

    protected BaseRealm(OsSharedRealm sharedRealm) {
        this.threadId = Thread.currentThread().getId();
        this.sharedRealm = sharedRealm;
        this.configuration = sharedRealm.configuration;
    }

    private static OsSharedRealm openSharedRealm(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` and `Realm.setDefaultConfiguration(RealmConfiguration)` before calling this method.");
        }
        return new OsSharedRealm(configuration);
    }

    public void checkIfValid() {
        // Only closure is checked here, while Realm also throws when an instance that is not
        // frozen is used from a thread other than the one that opened it.
        if (sharedRealm.isClosed()) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public boolean isInTransaction() {
        checkIfValid();
        return sharedRealm.isInTransaction();
    }

    public void beginTransaction() {
        checkIfValid();
        sharedRealm.beginTransaction();
    }

    public void commitTransaction() {
        checkIfValid();
        sharedRealm.commitTransaction();
    }

    /** Results are always read at the latest version here, so there is nothing to advance. */
    public void refresh() {
        checkIfValid();
        if (isInTransaction()) {
            throw new IllegalStateException("Cannot refresh a Realm instance inside a transaction.");
        }
    }

    public RealmSchema getSchema() {
        return new RealmSchema(this);
    }

    @Override
    public void close() {
        // Closes the store at once, with no thread check or reference count, whereas Realm throws
        // on a close from another thread and releases the instance through its cache.
        sharedRealm.close();
    }

    public static final class RealmObjectContext {
        public BaseRealm realm;
        public Row row;
        public ColumnInfo columnInfo;
        public boolean acceptDefaultValue;
        public List<String> excludeFields;

        public void clear() {
            realm = null;
            row = null;
            columnInfo = null;
            acceptDefaultValue = false;
            excludeFields = null;
        }
    }
}
