// Stand-in for Realm Java (io.realm.internal.ColumnInfo): the column keys of one model class, as
// the Realm proxies (TicketRealmProxy) keep them.
package io.realm.internal;

public abstract class ColumnInfo {
    public final int columnCount;

    public ColumnInfo(int columnCount) {
        this.columnCount = columnCount;
    }

    public long addColumnDetails(String javaName, String internalName, OsObjectSchemaInfo objectSchemaInfo) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public abstract void copy(ColumnInfo src, ColumnInfo dst);
}
