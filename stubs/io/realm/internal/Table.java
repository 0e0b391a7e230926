// Stand-in for Realm Java (io.realm.internal.Table): a native table. The in-memory store has no
// tables.
package io.realm.internal;

/**
 * Each method that touches native data throws UnsupportedOperationException, where Realm reads or
 * writes the native table.
 */
public class Table {
    public long nativePtr;
    public NativeContext context;
    public OsSharedRealm sharedRealm;

    public static void nativeSetString(long tablePtr, long columnKey, long objectKey, String value, boolean isDefault) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public static void nativeSetLong(long tablePtr, long columnKey, long objectKey, long value, boolean isDefault) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public static void nativeSetBoolean(long tablePtr, long columnKey, long objectKey, boolean value, boolean isDefault) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public void checkImmutable() {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public String getName() {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    /**
     * Builds a row holding only this table and the key, with no native lookup, unlike Realm, which
     * binds a native row.
     */
    public UncheckedRow getUncheckedRow(long objectKey) {
        return new UncheckedRow(context, this, objectKey);
    }

    public void setNull(long columnKey, long objectKey, boolean isDefault) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public void setString(long columnKey, long objectKey, String value, boolean isDefault) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public void setLong(long columnKey, long objectKey, long value, boolean isDefault) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }
}
