// Stand-in for Realm Java (io.realm.internal.OsList): a native list column; the in-memory store
// has none, so every access is refused.
package io.realm.internal;

public class OsList {
    public long nativePtr;

    /**
     * Throws, as does every method here, where Realm's OsList wraps a native list.
     */
    public OsList(UncheckedRow row, long columnKey) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public static void nativeRemoveAll(long listPtr) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public static void nativeAddNull(long listPtr) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public static void nativeAddLong(long listPtr, long value) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public static void nativeSetRow(long listPtr, long index, long objectKey) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public static void nativeAddRow(long listPtr, long objectKey) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public long size() {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }
}
