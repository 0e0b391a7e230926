// Stand-in for Realm Java (io.realm.internal.objectstore.OsObjectBuilder): native object
// building, refused by the in-memory store. ItemCallback adds a list item, integerItemCallback an
// Integer one.
package io.realm.internal.objectstore;

/**
 * Each native builder method throws UnsupportedOperationException, where Realm builds the object
 * in native memory, so integerItemCallback also throws once it forwards an item.
 */
public class OsObjectBuilder {
    public interface ItemCallback<T> {
        void handleItem(long listPtr, T item);
    }

    public static final ItemCallback<Integer> integerItemCallback = new ItemCallback<Integer>() {
        @Override
        public void handleItem(long listPtr, Integer item) {
            nativeAddIntegerListItem(listPtr, item.longValue());
        }
    };

    public static long nativeCreateBuilder(long size) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public static void nativeAddNull(long builderPtr, long columnKey) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public static void nativeAddString(long builderPtr, long columnKey, String value) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public static void nativeAddInteger(long builderPtr, long columnKey, long value) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public static void nativeAddBoolean(long builderPtr, long columnKey, boolean value) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public static long nativeStartList(long size) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public static void nativeAddNullListItem(long listPtr) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public static void nativeAddIntegerListItem(long listPtr, long value) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public static void nativeStopList(long builderPtr, long columnKey, long listPtr) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public static long nativeCreateOrUpdate(long sharedRealmPtr, long tablePtr, long builderPtr, boolean updateExistingObject, boolean ignoreFieldsWithSameValue) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public static void nativeDestroyBuilder(long builderPtr) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }
}
