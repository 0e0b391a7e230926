// Stand-in for Realm Java (io.realm.internal.Property): native property creation, refused by the
// in-memory store, which needs no schema.
package io.realm.internal;

import io.realm.RealmFieldType;

public class Property {
    public static long nativeCreatePersistedProperty(String name, int type, boolean isPrimary, boolean isIndexed) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public static long nativeCreatePersistedLinkProperty(String name, int type, String linkedClassName) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public static int convertFromRealmFieldType(RealmFieldType fieldType, boolean isRequired) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }
}
