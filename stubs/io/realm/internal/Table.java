// Stand-in for Realm Java (io.realm.internal.Table): a native table, under the short member
// names the decompiled Realm proxies use. The in-memory store has no tables.
package io.realm.internal;

public class Table {
    public long b;
    public NativeContext c;
    public OsSharedRealm d;

    public static void nativeSetString(long tablePtr, long columnKey, long objectKey, String value, boolean isDefault) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public static void nativeSetLong(long tablePtr, long columnKey, long objectKey, long value, boolean isDefault) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public static void nativeSetBoolean(long tablePtr, long columnKey, long objectKey, boolean value, boolean isDefault) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public void a() {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public String g() {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public UncheckedRow i(long objectKey) {
        return new UncheckedRow(c, this, objectKey);
    }

    public void m(long columnKey, long objectKey, boolean isDefault) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public void n(long columnKey, long objectKey, String value, boolean isDefault) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public void l(long columnKey, long objectKey, long value, boolean isDefault) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }
}
