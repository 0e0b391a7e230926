package unnamed;

import io.realm.RealmFieldType;
import io.realm.internal.OsList;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.Date;

/**
 * Realm's Row with its full member names; the shortened names Row declares map onto them.
 */
public interface RowAccessor extends Row {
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

    @Override
    default String d(long columnIndex) {
        return getString(columnIndex);
    }

    @Override
    default Table k() {
        return getTable();
    }

    @Override
    default long u() {
        return getObjectKey();
    }

    @Override
    default void o(long columnIndex) {
        setNull(columnIndex);
    }

    @Override
    default void b(long columnIndex, String value) {
        setString(columnIndex, value);
    }

    @Override
    default OsList l(long columnIndex, RealmFieldType listType) {
        return getValueList(columnIndex, listType);
    }

    @Override
    default long c(long columnIndex) {
        return getLong(columnIndex);
    }

    @Override
    default void h(long columnIndex, long value) {
        setLong(columnIndex, value);
    }

    @Override
    default OsList g(long columnIndex) {
        return getModelList(columnIndex);
    }

    @Override
    default boolean v(long columnIndex) {
        return getBoolean(columnIndex);
    }

    @Override
    default void q(long columnIndex, boolean value) {
        setBoolean(columnIndex, value);
    }
}
