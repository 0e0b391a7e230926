// Stand-in for Realm Java (io.realm.internal.UncheckedRow): a native row; the in-memory store
// has none, so every access is refused.
package io.realm.internal;

import io.realm.RealmFieldType;

public class UncheckedRow implements Row {
    public final Table table;
    public final long objectKey;

    public UncheckedRow(NativeContext context, Table table, long objectKey) {
        this.table = table;
        this.objectKey = objectKey;
    }

    @Override
    public String d(long columnKey) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    @Override
    public Table k() {
        return table;
    }

    @Override
    public long u() {
        return objectKey;
    }

    @Override
    public void o(long columnKey) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    @Override
    public void b(long columnKey, String value) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    @Override
    public OsList l(long columnKey, RealmFieldType fieldType) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    @Override
    public long c(long columnKey) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    @Override
    public void h(long columnKey, long value) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    @Override
    public OsList g(long columnKey) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    @Override
    public boolean v(long columnKey) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    @Override
    public void q(long columnKey, boolean value) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }
}
