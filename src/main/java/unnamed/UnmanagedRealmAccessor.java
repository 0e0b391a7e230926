/*
 * Placeholder Row for objects no longer managed by Realm. isValid returns false, and every other
 * accessor and setter throws the same IllegalStateException, so callers can check isValid first
 * instead of catching. As an enum singleton, the one INSTANCE can stand in for any number of
 * detached objects.
 */
package unnamed;

import io.realm.RealmFieldType;
import io.realm.internal.OsList;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.Date;

public enum UnmanagedRealmAccessor implements Row {
    INSTANCE;

    @Override
    public long getColumnCount() {
        // Like every accessor below except isValid, this throws instead of returning a value,
        // since there is no row left to read.
        throw unmanagedError();
    }

    @Override
    public Table getTable() {
        throw unmanagedError();
    }

    @Override
    public double getDouble(long columnIndex) {
        throw unmanagedError();
    }

    @Override
    public float getFloat(long columnIndex) {
        throw unmanagedError();
    }

    @Override
    public long getLong(long columnIndex) {
        throw unmanagedError();
    }

    @Override
    public long getObjectKey() {
        throw unmanagedError();
    }

    @Override
    public boolean isNull(long columnIndex) {
        throw unmanagedError();
    }

    @Override
    public String getString(long columnIndex) {
        throw unmanagedError();
    }

    @Override
    public byte[] getBinaryByteArray(long columnIndex) {
        throw unmanagedError();
    }

    @Override
    public boolean getBoolean(long columnIndex) {
        throw unmanagedError();
    }

    @Override
    public Date getDate(long columnIndex) {
        throw unmanagedError();
    }

    @Override
    public RealmFieldType getColumnType(long columnIndex) {
        throw unmanagedError();
    }

    @Override
    public OsList getValueList(long columnIndex, RealmFieldType listType) {
        throw unmanagedError();
    }

    @Override
    public OsList getModelList(long columnIndex) {
        throw unmanagedError();
    }

    @Override
    public long getColumnKey(String columnName) {
        throw unmanagedError();
    }

    @Override
    public boolean isValid() {
        // The only member that does not throw, so a validity check works on a detached object.
        return false;
    }

    @Override
    public boolean isNullLink(long columnIndex) {
        throw unmanagedError();
    }

    @Override
    public String getColumnName(long columnIndex) {
        throw unmanagedError();
    }

    @Override
    public void setLong(long columnIndex, long value) {
        // Writes fail the same way as reads, so nothing can be stored through a detached object.
        throw unmanagedError();
    }

    @Override
    public void setBoolean(long columnIndex, boolean value) {
        throw unmanagedError();
    }

    @Override
    public void setNull(long columnIndex) {
        throw unmanagedError();
    }

    @Override
    public void setString(long columnIndex, String value) {
        throw unmanagedError();
    }

    /**
     * Builds the exception rather than throwing it, so each caller can write throw
     * unmanagedError() and the compiler sees that the method ends without a return value.
     */
    public final RuntimeException unmanagedError() {
        return new IllegalStateException("Object is no longer managed by Realm. Has it been deleted?");
    }
}
