// Stand-in for Realm Java (io.realm.internal.UncheckedRow): a native row; the in-memory store
// has none, so every access is refused.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.Date;

/**
 * Only getTable and getObjectKey work here, returning what the constructor stored; every other
 * accessor throws UnsupportedOperationException, where Realm reads or writes the native row.
 */
public class UncheckedRow implements Row {
    public final Table table;
    public final long objectKey;

    /**
     * The context argument is ignored and nothing native is looked up, unlike Realm, whose row
     * wraps a native pointer and is registered with the context.
     */
    public UncheckedRow(NativeContext context, Table table, long objectKey) {
        this.table = table;
        this.objectKey = objectKey;
    }

    @Override
    public String getString(long columnKey) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    @Override
    public Table getTable() {
        return table;
    }

    @Override
    public long getObjectKey() {
        return objectKey;
    }

    @Override
    public void setNull(long columnKey) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    @Override
    public void setString(long columnKey, String value) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    @Override
    public OsList getValueList(long columnKey, RealmFieldType fieldType) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    @Override
    public long getLong(long columnKey) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    @Override
    public void setLong(long columnKey, long value) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    @Override
    public OsList getModelList(long columnKey) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    @Override
    public boolean getBoolean(long columnKey) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    @Override
    public void setBoolean(long columnKey, boolean value) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    @Override
    public long getColumnCount() {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    @Override
    public double getDouble(long columnIndex) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    @Override
    public float getFloat(long columnIndex) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    @Override
    public boolean isNull(long columnIndex) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    @Override
    public byte[] getBinaryByteArray(long columnIndex) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    @Override
    public Date getDate(long columnIndex) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    @Override
    public RealmFieldType getColumnType(long columnIndex) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    @Override
    public long getColumnKey(String columnName) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    /**
     * Throws instead of reporting whether the row is still attached, as Realm does.
     */
    @Override
    public boolean isValid() {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    @Override
    public boolean isNullLink(long columnIndex) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    @Override
    public String getColumnName(long columnIndex) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }
}
