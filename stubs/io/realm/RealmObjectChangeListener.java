// Stand-in for Realm Java (io.realm.RealmObjectChangeListener): told of a change to one object.
package io.realm;

public interface RealmObjectChangeListener<T extends RealmModel> {
    void onChange(T object, Object changeSet);
}
