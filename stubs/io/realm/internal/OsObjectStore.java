// Stand-in for Realm Java (io.realm.internal.OsObjectStore): native schema version access; the
// in-memory store keeps no schema version.
package io.realm.internal;

public class OsObjectStore {
    public static long nativeGetSchemaVersion(long sharedRealmPtr) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public static void nativeSetSchemaVersion(long sharedRealmPtr, long schemaVersion) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }
}
