// Stand-in for Realm Java (io.realm.internal.OsObject): native object creation, refused by the
// in-memory store, and the observer pair of an object and its listener.
package io.realm.internal;

public class OsObject {
    public static class ObjectObserverPair {
        public Object listener;
    }

    public static long createRow(Table table) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }
}
