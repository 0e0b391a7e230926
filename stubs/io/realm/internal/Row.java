// Stand-in for Realm Java (io.realm.internal.Row): a row of a native table. The in-memory store
// has no rows.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.Date;

/**
 * Declares only some of the methods of Realm's Row interface, which has more setters and link
 * accessors.
 */
public interface Row {
    long getColumnCount();

    Table getTable();

    double getDouble(long columnIndex);

    float getFloat(long columnIndex);

    long getLong(long columnIndex);

    long getObjectKey();

    boolean isNull(long columnIndex);

    String getString(long columnIndex);

    byte[] getBinaryByteArray(long columnIndex);

    boolean getBoolean(long columnIndex);

    Date getDate(long columnIndex);

    RealmFieldType getColumnType(long columnIndex);

    OsList getValueList(long columnIndex, RealmFieldType listType);

    OsList getModelList(long columnIndex);

    long getColumnKey(String columnName);

    boolean isValid();

    boolean isNullLink(long columnIndex);

    String getColumnName(long columnIndex);

    void setLong(long columnIndex, long value);

    void setBoolean(long columnIndex, boolean value);

    void setNull(long columnIndex);

    void setString(long columnIndex, String value);
}
