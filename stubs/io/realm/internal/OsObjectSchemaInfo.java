// Stand-in for Realm Java (io.realm.internal.OsObjectSchemaInfo): a native class schema and its
// builder (nested b), under the short member names the decompiled Realm proxies use. The
// in-memory store needs no schema, so building one is refused.
package io.realm.internal;

import io.realm.RealmFieldType;

public class OsObjectSchemaInfo {
    public static class b {
        public final String className;
        public long[] b;
        public int c;

        public b(String className, int persistedPropertyCount, int computedPropertyCount) {
            this.className = className;
            this.b = new long[persistedPropertyCount];
        }

        public b a(String name, RealmFieldType type, boolean isPrimaryKey, boolean isIndexed, boolean isRequired) {
            b[c] = Property.nativeCreatePersistedProperty(name, Property.a(type, isRequired), isPrimaryKey, isIndexed);
            c++;
            return this;
        }

        public OsObjectSchemaInfo b() {
            throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
        }
    }

    public long a() {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }
}
