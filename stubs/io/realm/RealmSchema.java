// Stand-in for Realm Java (io.realm.RealmSchema): the schema view of a Realm instance. The
// in-memory store needs no schema; only the Realm proxy classes (TicketRealmProxy) use it.
package io.realm;

import io.realm.internal.ColumnIndices;
import io.realm.internal.Table;

public class RealmSchema {
    public final BaseRealm realm;
    public final ColumnIndices columnIndices;

    public RealmSchema(BaseRealm realm) {
        this(realm, null);
    }

    public RealmSchema(BaseRealm realm, ColumnIndices columnIndices) {
        this.realm = realm;
        this.columnIndices = columnIndices;
    }

    public void checkIndices() {
        if (columnIndices == null) {
            throw new IllegalStateException("Attempt to use column index before set.");
        }
    }

    public Table getTable(Class<? extends RealmModel> clazz) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }
}
