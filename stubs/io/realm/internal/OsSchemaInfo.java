// Stand-in for Realm Java (io.realm.internal.OsSchemaInfo): a native Realm schema; the in-memory
// store has none.
package io.realm.internal;

public class OsSchemaInfo {
    public OsObjectSchemaInfo getObjectSchemaInfo(String className) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }
}
