// Stand-in for Realm Java (io.realm.internal.OsObjectSchemaInfo): a native class schema and its
// Builder. The in-memory store needs no schema, so building one is refused.
package io.realm.internal;

import io.realm.RealmFieldType;

public class OsObjectSchemaInfo {
    public static class Builder {
        public final String className;
        public long[] persistedPropertyPtrArray;
        public int persistedPropertyPtrCurPos;

        /**
         * Ignores computedPropertyCount, which Realm uses to size an array of computed properties.
         */
        public Builder(String className, int persistedPropertyCount, int computedPropertyCount) {
            this.className = className;
            this.persistedPropertyPtrArray = new long[persistedPropertyCount];
        }

        public Builder addPersistedProperty(String name, RealmFieldType type, boolean isPrimaryKey, boolean isIndexed, boolean isRequired) {
            persistedPropertyPtrArray[persistedPropertyPtrCurPos] = Property.nativeCreatePersistedProperty(name, Property.convertFromRealmFieldType(type, isRequired), isPrimaryKey, isIndexed);
            persistedPropertyPtrCurPos++;
            return this;
        }

        /**
         * Throws, where Realm builds the native schema.
         */
        public OsObjectSchemaInfo build() {
            throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
        }
    }

    public long getMaxColumnIndex() {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }
}
