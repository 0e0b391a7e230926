// Stand-in for Realm Java (io.realm.RealmChangeListener): called after a commit changed the Realm.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
